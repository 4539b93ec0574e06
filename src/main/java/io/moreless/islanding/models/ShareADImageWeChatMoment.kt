/*
 * A ShareEntity subclass that carries one image URL and makes it Parcelable. Its layout matches
 * the Friend variant: the only field written is the URL, and CREATOR reads it back.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class ShareADImageWeChatMoment(
    val imgUrl: String
): ShareEntity(), Parcelable {
    companion object CREATOR: Parcelable.Creator<ShareADImageWeChatMoment> {
        override fun createFromParcel(parcel: Parcel): ShareADImageWeChatMoment {
            // Rebuilds the object from the single string that writeToParcel wrote.
            return ShareADImageWeChatMoment(parcel.readString())
        }

        override fun newArray(size: Int): Array<ShareADImageWeChatMoment?> {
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
