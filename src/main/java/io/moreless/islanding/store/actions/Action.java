package io.moreless.islanding.store.actions;

/**
 * Common base type for store actions, carrying no data.
 */
public class Action implements org.b.a_2 {
}
