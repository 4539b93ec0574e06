/*
 * Holds a user's id, nickname and avatar as a Parcelable. writeToParcel puts the three strings in
 * a fixed order, and the parcel constructor reads them back in that same order.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedUser(
    val id: String,
    val nickname: String,
    val avatar: String
) : Parcelable {
    /**
     * A null at any slot makes !! throw rather than build a partial user.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedUser> {
        override fun createFromParcel(parcel: Parcel): EmbeddedUser {
            return EmbeddedUser(parcel)
        }

        override fun newArray(size: Int): Array<EmbeddedUser?> {
            return arrayOfNulls(size)
        }
    }

}
