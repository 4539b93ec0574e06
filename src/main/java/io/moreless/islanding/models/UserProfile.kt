/*
 * Pairs a user with the IDs of lessons they have read, and makes the pair Parcelable:
 * writeToParcel writes the user and then the IDs, and CREATOR must read them back in that same
 * order.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable
import io.moreless.islanding.main.mvp.model.IdResp

data class UserProfile(
        val user: User,
        val readLessonsIds: IdResp) : Parcelable {
    /**
     * Counted once, on first access; a null ids list counts as zero.
     */
    val readLessonsCount by lazy { readLessonsIds.ids?.size ?: 0 }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)
        parcel.writeSerializable(readLessonsIds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfile> {
            override fun createFromParcel(parcel: Parcel): UserProfile {
                return UserProfile(
                    User.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as IdResp)
            }
            override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)
        }
    }
}
