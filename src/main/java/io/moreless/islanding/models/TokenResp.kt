/*
 * Carries a single token string and has no parcel support.
 */
package io.moreless.islanding.models

data class TokenResp(val token: String)
