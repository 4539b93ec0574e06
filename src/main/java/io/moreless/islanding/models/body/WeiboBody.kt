/*
 * Request body wrapping a single Weibo token string for login.
 */
package io.moreless.islanding.models.body

data class WeiboBody(
    val token: String
)
