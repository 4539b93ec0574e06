/*
 * Empty base type with no fields or behaviour.
 */
package io.moreless.islanding.main.base;

public class BaseModel {
}
