/*
 * Carries one notification record, which may hold any of three embedded payloads, each of which
 * can be null. The parcel layout is two strings, the read flag as an int, then for each payload a
 * presence int followed by its fields, then the two timestamps. createFromParcel reads in exactly
 * that order, so moving a field on one side shifts every field after it.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class Notification(
    val id: String,
    val user_id: String,
    val read: Boolean,
    val comment_notification: EmbeddedCommentNoti?,
    val reply_notification: EmbeddedReplyNoti?,
    val comment_like_notification: EmbeddedLikeCommentNoti?,
    val updated_at: Long,
    val created_at: Long
): Parcelable {
    companion object CREATOR: Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else EmbeddedCommentNoti.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EmbeddedReplyNoti.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EmbeddedLikeCommentNoti.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(user_id)
            // The Boolean is stored as 1 or 0 and read back as != 0, so true round-trips as 1.
            writeInt(if (read) 1 else 0)
            if (comment_notification == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The payload is written inline with writeToParcel rather than writeParcelable, so
                // no class name precedes it. This matches the direct CREATOR call on the read
                // side.
                comment_notification.writeToParcel(parcel, 0)
            }
            if (reply_notification == null) {
                writeInt(0)
            } else {
                writeInt(1)
                reply_notification.writeToParcel(parcel, 0)
            }
            if (comment_like_notification == null) {
                writeInt(0)
            } else {
                writeInt(1)
                comment_like_notification.writeToParcel(parcel, 0)
            }
            writeLong(updated_at)
            writeLong(created_at)
        }
    }
}
