/*
 * Carries a compact user summary, made of an id, a nickname and an avatar, as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel move the three strings in the same fixed order.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class UserBean(
        val id: String,
        val nickname: String,
        val avatar: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.nickname)
        parcel.writeString(this.avatar)
    }

    companion object CREATOR : Parcelable.Creator<UserBean> {

        /**
         * Reads the strings in the order writeToParcel wrote them. Since all three are strings,
         * swapping two lines would silently exchange their values.
         */
        override fun createFromParcel(source: Parcel): UserBean {
            return UserBean(
                    id = source.readString(),
                    nickname = source.readString(),
                    avatar = source.readString()
            )
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }
}
