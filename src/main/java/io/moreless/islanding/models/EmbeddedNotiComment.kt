/*
 * Holds a comment's id, its content and a deleted flag, and passes them through a Parcel with the
 * flag encoded as an int.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedNotiComment(val id: String, val content: String, val deleted: Boolean) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(content)
        // deleted is written as an int, 1 for true and 0 for false.
        parcel.writeInt(if (deleted) {
            1
        } else {
            0
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedNotiComment> {
        override fun createFromParcel(parcel: Parcel): EmbeddedNotiComment {
            return EmbeddedNotiComment(
                    parcel.readString(), parcel.readString(), parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EmbeddedNotiComment?> {
            return arrayOfNulls(size)
        }
    }
}
