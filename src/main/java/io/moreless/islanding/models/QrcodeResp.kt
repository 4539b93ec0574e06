/*
 * Wraps a single url string and makes it Parcelable. The url is the only field written, and
 * CREATOR reads it back.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class QrcodeResp(
    val url: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<QrcodeResp> {
        override fun createFromParcel(parcel: Parcel): QrcodeResp {
            // Reads the one string that writeToParcel wrote, so the layout has a single field.
            return QrcodeResp(parcel.readString())
        }

        override fun newArray(size: Int): Array<QrcodeResp?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(url)
        }
    }
}
