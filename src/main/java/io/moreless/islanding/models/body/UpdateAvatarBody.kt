/*
 * Request body pairing a hash string with a key string; both are required.
 */
package io.moreless.islanding.models.body

data class UpdateAvatarBody(
    val hash: String,
    val key: String)
