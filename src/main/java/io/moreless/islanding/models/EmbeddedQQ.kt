/*
 * Carries the three strings from a QQ login as a Parcelable, so they can pass between Android
 * components. The parcel constructor reads the fields back in the same order that writeToParcel
 * writes them.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedQQ(
    val access_token: String,
    val openid: String,
    val unionid: String
) : Parcelable {
    /**
     * Reads in write order: token, openid, unionid. Each !! throws if the parcel holds null at
     * that slot.
     */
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedQQ> {
        override fun createFromParcel(parcel: Parcel): EmbeddedQQ {
            return EmbeddedQQ(parcel)
        }

        override fun newArray(size: Int): Array<EmbeddedQQ?> {
            return arrayOfNulls(size)
        }
    }

}
