/*
 * Wraps a Comment as a shareable entity and passes it through a Parcel using the Comment's own
 * parcel format.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class ShareComment(val comment: Comment) : ShareEntity(), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The comment is written inline with no class name, so reading must go through Comment.CREATOR
     * directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = comment.writeToParcel(dest, 0)

    companion object CREATOR : Parcelable.Creator<ShareComment> {
        override fun createFromParcel(parcel: Parcel): ShareComment {
            return ShareComment(Comment.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ShareComment?> = arrayOfNulls(size)
    }
}
