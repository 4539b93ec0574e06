/*
 * Pairs a Comment with its Lesson and parcels them in that order: the comment inline through its
 * own format, then the lesson as a Parcelable.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class ThoughtRecord(val thought: Comment, val lesson: Lesson) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        thought.writeToParcel(dest, 0)
        dest.writeParcelable(lesson, flags)
    }

    companion object CREATOR : Parcelable.Creator<ThoughtRecord> {
        override fun createFromParcel(parcel: Parcel): ThoughtRecord {
            // Comment.CREATOR has to run first because the comment's fields come before the lesson
            // in the parcel.
            return ThoughtRecord(Comment.CREATOR.createFromParcel(parcel), parcel.readParcelable(ThoughtRecord::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ThoughtRecord?> {
            return arrayOfNulls(size)
        }
    }
}
