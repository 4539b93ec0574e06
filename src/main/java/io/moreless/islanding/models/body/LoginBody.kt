/*
 * Login fields; email, phone_number and nation_code default to empty, so only password must be
 * given.
 */
package io.moreless.islanding.models.body

data class LoginBody(
        val email: String = "",
        val phone_number: String = "",
        val nation_code: String = "",
        val password: String
)
