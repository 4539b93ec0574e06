/*
 * Request body whose only field is one required token string.
 */
package io.moreless.islanding.models.body

data class GoogleBody(val token: String)
