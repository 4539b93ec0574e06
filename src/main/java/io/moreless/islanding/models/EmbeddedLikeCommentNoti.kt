/*
 * Parcels a list of Users together with a count, an id, a content string and a thought_id. The
 * list is encoded as a length prefix followed by each User's own parcel data.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedLikeCommentNoti(val by_users: List<User>, val count: Int, val id: String, val content: String, val thought_id: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many User records follow; for example, two
        // users produce 2, user, user, then count.
        parcel.writeInt(by_users.size)
        by_users.forEach {
            it.writeToParcel(parcel, 0)
        }
        // count is stored on its own and is not derived from by_users.size.
        parcel.writeInt(count)
        parcel.writeString(id)
        parcel.writeString(content)
        parcel.writeString(thought_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedLikeCommentNoti> {
        override fun createFromParcel(parcel: Parcel): EmbeddedLikeCommentNoti {
            val by_users = arrayListOf<User>()
            // A stored size of 0 makes repeat run zero times, so reading moves straight on to
            // count and the result is an empty list.
            val x: Int = parcel.readInt()
            repeat(x) {
                by_users.add(User.CREATOR.createFromParcel(parcel))
            }
            // After the users, the remaining fields are read in write order: count, id, content,
            // then thought_id.
            return EmbeddedLikeCommentNoti(
                    by_users, parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmbeddedLikeCommentNoti?> {
            return arrayOfNulls(size)
        }
    }
}
