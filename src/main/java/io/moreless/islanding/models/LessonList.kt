/*
 * Wraps a list of lessons so it can pass through a Parcel as one value, writing a size prefix
 * followed by each lesson and reading that many entries back.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class LessonList(
        var lessonList: List<Lesson> = emptyList()
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(lessonList.size)
        lessonList.forEach { writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LessonList> = object : Parcelable.Creator<LessonList> {
            // The leading count drives the read loop, so an empty list writes only 0 and reads
            // back as an empty ArrayList.
            override fun createFromParcel(source: Parcel): LessonList = LessonList(
                    ArrayList<Lesson>().apply {
                        repeat(source.readInt()) {
                            add(source.readParcelable<Lesson>(LessonList::class.java.classLoader))
                        }
                    }
            )
            override fun newArray(size: Int): Array<LessonList?> = arrayOfNulls(size)
        }
    }
}
