/*
 * Holds one boolean, existed, as a plain data object without parcel support.
 */
package io.moreless.islanding.models

data class RegisterResp(
    val existed: Boolean
)
