/*
 * Request body pairing the current password with the replacement password.
 */
package io.moreless.islanding.models.body

data class UpdatePasswordBody(
    val old_password: String,
    val password: String
)
