/*
 * Request body whose only field, hi, defaults to the string "ping".
 */
package io.moreless.islanding.models.body

data class PingBody(val hi: String = "ping")
