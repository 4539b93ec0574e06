/*
 * Wraps one string as a ShareEntity that can cross a Parcel. The content is written as a single
 * string and read back the same way.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class CopyTextWeChat(val content: String) : ShareEntity(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CopyTextWeChat> {
            override fun createFromParcel(parcel: Parcel): CopyTextWeChat {
                return CopyTextWeChat(parcel.readString())
            }

            override fun newArray(size: Int): Array<CopyTextWeChat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
