/*
 * Sex and birthday are Ints and nickname a String; none has a default.
 */
package io.moreless.islanding.models.body

data class UpdateInfoBody(
    val sex: Int,
    val nickname: String,
    val birthday: Int
)
