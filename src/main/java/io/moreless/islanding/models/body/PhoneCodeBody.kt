/*
 * Phone number and nation code, both required, with no defaults.
 */
package io.moreless.islanding.models.body

data class PhoneCodeBody(
        val phone_number: String,
        val nation_code: String
)
