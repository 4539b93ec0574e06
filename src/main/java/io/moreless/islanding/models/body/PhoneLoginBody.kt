/*
 * Phone number, nation code and verify code; all three are required.
 */
package io.moreless.islanding.models.body

data class PhoneLoginBody(
        val phone_number: String,
        val nation_code: String,
        val verify_code: String
)
