/*
 * Request body whose only field is one required password string.
 */
package io.moreless.islanding.models.body

data class PasswordBody (val password: String)
