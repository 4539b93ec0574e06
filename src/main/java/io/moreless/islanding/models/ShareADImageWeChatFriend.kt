/*
 * A ShareEntity subclass that carries one image URL for sharing and makes it Parcelable. The URL
 * is the only field written to the parcel, and CREATOR reads it back.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class ShareADImageWeChatFriend(
    val imgUrl: String
): ShareEntity(), Parcelable {
    companion object CREATOR: Parcelable.Creator<ShareADImageWeChatFriend> {
        override fun createFromParcel(parcel: Parcel): ShareADImageWeChatFriend {
            // Rebuilds the object from the single string that writeToParcel wrote.
            return ShareADImageWeChatFriend(parcel.readString())
        }

        override fun newArray(size: Int): Array<ShareADImageWeChatFriend?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
    }
}
