/*
 * Pairs a Lesson with a selected text string as a shareable entity, writing the lesson first and
 * then the string, so createFromParcel must read them in that same order.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class ShareLessonSelection(val lesson: Lesson, val selection: String) : ShareEntity(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(lesson, flags)
        dest.writeString(selection)
    }

    companion object CREATOR : Parcelable.Creator<ShareLessonSelection> {
        override fun createFromParcel(parcel: Parcel): ShareLessonSelection {
            // The class loader lets readParcelable resolve the Lesson class named in the parcel
            // before the selection string is read.
            return ShareLessonSelection(parcel.readParcelable(ShareLessonSelection::class.java.classLoader)!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<ShareLessonSelection?> {
            return arrayOfNulls(size)
        }
    }
}
