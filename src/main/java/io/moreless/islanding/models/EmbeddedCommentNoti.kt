/*
 * Bundles a User, an EmbeddedNotiComment and two id strings into one Parcelable. The child objects
 * are nested using their own parcel format, followed by the ids.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class EmbeddedCommentNoti(
        val from_user: User,
        val comment: EmbeddedNotiComment,
        val thought_id: String,
        val lesson_od: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Children are written inline with no length or marker, so reading works only if each
        // child's creator consumes exactly what its writeToParcel produced.
        from_user.writeToParcel(parcel, 0)
        comment.writeToParcel(parcel, 0)
        parcel.writeString(thought_id)
        parcel.writeString(lesson_od)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedCommentNoti> {
        override fun createFromParcel(parcel: Parcel): EmbeddedCommentNoti {
            // The fields are read in write order: user, then comment, then thought_id, then
            // lesson_od.
            return EmbeddedCommentNoti(
                    User.CREATOR.createFromParcel(parcel), EmbeddedNotiComment.CREATOR.createFromParcel(parcel),
                    parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmbeddedCommentNoti?> {
            return arrayOfNulls(size)
        }
    }
}
