/*
 * Holds a uid and access_token pair as two strings that round-trip through a Parcel.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedFacebook(val uid: String, val access_token: String) : Parcelable {
    /**
     * The write order is uid then access_token, and createFromParcel relies on that order to
     * assign the two strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(access_token)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static creator Parcelable looks up, and it rebuilds the
     * pair by reading two strings.
     */
    companion object CREATOR : Parcelable.Creator<EmbeddedFacebook> {
        override fun createFromParcel(parcel: Parcel): EmbeddedFacebook {
            return EmbeddedFacebook(
                    parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmbeddedFacebook?> {
            return arrayOfNulls(size)
        }
    }
}
