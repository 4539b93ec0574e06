/*
 * Holds a comment id and the author's id, nickname and avatar as four strings that round-trip
 * through a Parcel.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedComment(val id: String, val user_id: String, val user_nickname: String, val user_avatar: String) : Parcelable {
    /**
     * The four strings are written in constructor order, and createFromParcel reads them back in
     * that same order, so changing one side alone would swap fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(user_id)
        parcel.writeString(user_nickname)
        parcel.writeString(user_avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedComment> {
        override fun createFromParcel(parcel: Parcel): EmbeddedComment {
            return EmbeddedComment(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmbeddedComment?> {
            return arrayOfNulls(size)
        }
    }
}
