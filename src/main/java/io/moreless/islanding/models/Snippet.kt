/*
 * Holds a piece of content tied to a lesson id, with timestamps and an optional user and lesson,
 * and flattens it to a Parcel field by field. writeToParcel and createFromParcel must keep the
 * same order: three strings, two longs, the user flag and the user's fields, then the lesson.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class Snippet
(
        val id: String,
        val content: String,
        val lesson_id: String,
        val created_at: Long = 0,
        val updated_at: Long = 0,
        val user: UserBean? = null,
        val lesson: Lesson? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(content)
            writeString(lesson_id)
            writeLong(created_at)
            writeLong(updated_at)
            // presence flag followed by the user's own fields
            if (user != null) {
                writeInt(1)
                user.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            // writeParcelable writes its own null marker when lesson is null, so unlike user it
            // needs no separate presence flag.
            writeParcelable(lesson, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Snippet> {
        override fun createFromParcel(parcel: Parcel): Snippet {
            return Snippet(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() != 0) UserBean.CREATOR.createFromParcel(parcel) else null,
                    parcel.readParcelable(Snippet::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<Snippet?> {
            return arrayOfNulls(size)
        }
    }
}
