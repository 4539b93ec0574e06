/*
 * Plain record linking a user_id to a lesson_id, with a status and timestamps.
 */
package io.moreless.islanding.models

data class UserFav(
        val id: String,
        val user_id: String,
        val lesson_id: String,
        val status: Int,
        val created_at: Long,
        val updated_at: Long
)
