/*
 * Wraps a Lesson as a shareable entity whose parcel form is only the lesson, written with
 * writeParcelable and read back with readParcelable.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class ShareLesson(val lesson: Lesson) : ShareEntity(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(lesson, flags)
    }

    companion object CREATOR : Parcelable.Creator<ShareLesson> {
        override fun createFromParcel(parcel: Parcel): ShareLesson {
            // The class loader lets readParcelable find the Lesson class named in the parcel, and
            // the `!!` relies on lesson being a non-null property when written.
            return ShareLesson(parcel.readParcelable(ShareLesson::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ShareLesson?> {
            return arrayOfNulls(size)
        }
    }
}
