/*
 * Serializable holder for a set of string ids, passable between components.
 */
package io.moreless.islanding.main.mvp.model

import java.io.Serializable
import java.util.HashSet

data class IdWrapper(val ids: HashSet<String>) : Serializable
