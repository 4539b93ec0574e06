/*
 * Response model that holds a single integer count, with no parcel support.
 */
package io.moreless.islanding.models

data class CountResp(val count: Int)
