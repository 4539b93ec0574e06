/*
 * Records one read session with four string ids and four long timestamps, and lets it be passed in
 * a Parcel. writeToParcel writes the strings and then the longs in declaration order. CREATOR
 * reads them back in the same sequence.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class ReadHistory(
    val id: String,
    val client_id: String,
    val lesson_id: String,
    val user_id: String,
    val begin_time: Long,
    val end_time: Long,
    val created_at: Long,
    val updated_at: Long
): Parcelable {
    companion object CREATOR: Parcelable.Creator<ReadHistory> {
        override fun createFromParcel(parcel: Parcel): ReadHistory {
            // The fields are positional: id, client_id, lesson_id, user_id, begin_time, end_time,
            // created_at, updated_at. Swapping two longs on only one side would exchange those
            // timestamps with no error.
            return ReadHistory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ReadHistory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(id)
            it.writeString(client_id)
            it.writeString(lesson_id)
            it.writeString(user_id)
            it.writeLong(begin_time)
            it.writeLong(end_time)
            it.writeLong(created_at)
            it.writeLong(updated_at)
        }
    }
}
