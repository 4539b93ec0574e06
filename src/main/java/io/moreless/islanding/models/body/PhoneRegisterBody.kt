/*
 * Phone number, nation code, verify code and password; all four are required.
 */
package io.moreless.islanding.models.body

data class PhoneRegisterBody(
        val phone_number: String,
        val nation_code: String,
        val verify_code: String,
        val password: String
)
