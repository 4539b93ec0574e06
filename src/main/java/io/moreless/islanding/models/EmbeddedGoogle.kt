/*
 * Holds a subject and token pair as two strings that round-trip through a Parcel.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedGoogle(val subject: String, val token: String) : Parcelable {
    /**
     * The write order is subject then token, and the reader takes the first string as subject and
     * the second as token.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR serves as the static Parcelable creator and reads the two
     * strings in the order they were written.
     */
    companion object CREATOR : Parcelable.Creator<EmbeddedGoogle> {
        override fun createFromParcel(parcel: Parcel): EmbeddedGoogle {
            return EmbeddedGoogle(
                    parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmbeddedGoogle?> {
            return arrayOfNulls(size)
        }
    }
}
