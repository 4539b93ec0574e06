/*
 * Request body carrying a WeChat access token and openid for login.
 */
package io.moreless.islanding.models.body

data class WechatLoginBody(val access_token: String, val openid: String)
