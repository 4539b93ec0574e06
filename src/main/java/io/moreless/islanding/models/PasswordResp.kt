/*
 * Holds a single boolean, pwd_protection, and has no parcel support.
 */
package io.moreless.islanding.models

data class PasswordResp(
    val pwd_protection: Boolean
)
