/*
 * Carries a WeChat login's access token, openid and unionid as a Parcelable. It uses the same
 * three-string layout as the QQ model, and values come back in the order writeToParcel writes
 * them.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedWechat(
    val access_token: String,
    val openid: String,
    val unionid: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access_token)
        parcel.writeString(openid)
        parcel.writeString(unionid)
    }

    /**
     * Zero means none of the contents are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedWechat> {
        override fun createFromParcel(parcel: Parcel): EmbeddedWechat {
            return EmbeddedWechat(parcel)
        }

        override fun newArray(size: Int): Array<EmbeddedWechat?> {
            return arrayOfNulls(size)
        }
    }

}
