/*
 * Marker annotation without members, retained at runtime so reflection can read it.
 */
package io.moreless.islanding.models.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Poko {
}
