/*
 * Holds a Weibo access token and uid as a Parcelable. The two strings are written and read in a
 * fixed order, token first.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedWeibo(
    val access_token: String,
    val uid: String
) : Parcelable {
    /**
     * Swapping these two reads would put the uid into access_token without any error, since both
     * values are strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access_token)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedWeibo> {
        override fun createFromParcel(parcel: Parcel): EmbeddedWeibo {
            return EmbeddedWeibo(parcel)
        }

        override fun newArray(size: Int): Array<EmbeddedWeibo?> {
            return arrayOfNulls(size)
        }
    }

}
