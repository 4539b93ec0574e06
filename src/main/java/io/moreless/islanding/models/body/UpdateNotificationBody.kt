/*
 * Lists message IDs; read defaults to true when it is not given.
 */
package io.moreless.islanding.models.body

data class UpdateNotificationBody(
    val msg_ids: List<String>,
    val read: Boolean = true)
