/*
 * Bundles a reply notification as a Parcelable: the sending user, the reply comment and three id
 * strings. The two nested objects are flattened straight into the same parcel with no type header.
 * Reading must therefore call the same creators in the same order before reading the strings.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedReplyNoti(
    val from_user: User,
    val reply: EmbeddedNotiComment,
    val reply_to_comment_id: String,
    val thought_id: String,
    val lesson_od: String
) : Parcelable {
    /**
     * The order must match writeToParcel exactly: user, then reply, then reply_to_comment_id,
     * thought_id and lesson_od.
     */
    constructor(parcel: Parcel) : this(
        User.CREATOR.createFromParcel(parcel),
        EmbeddedNotiComment.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        from_user.writeToParcel(parcel, 0)
        reply.writeToParcel(parcel, 0)
        parcel.writeString(reply_to_comment_id)
        parcel.writeString(thought_id)
        parcel.writeString(lesson_od)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedReplyNoti> {
        override fun createFromParcel(parcel: Parcel): EmbeddedReplyNoti {
            return EmbeddedReplyNoti(parcel)
        }

        override fun newArray(size: Int): Array<EmbeddedReplyNoti?> {
            return arrayOfNulls(size)
        }
    }

}
