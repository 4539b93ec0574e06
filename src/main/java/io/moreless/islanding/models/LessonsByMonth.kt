/*
 * Pairs a month number with its list of lessons so the pair can be passed in an Android Parcel.
 * writeToParcel writes the month, then the lesson count, then each lesson. CREATOR reads them back
 * in that same order.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class LessonsByMonth(
    val month: Int,
    val lessons: List<Lesson>
): Parcelable {
    companion object CREATOR : Parcelable.Creator<LessonsByMonth> {
        override fun createFromParcel(parcel: Parcel): LessonsByMonth {
            val month = parcel.readInt()
            val lessons = mutableListOf<Lesson>()
            // The count is read once to build the range, so the loop runs as many times as
            // writeToParcel wrote lessons. For example, month 3 with two lessons is written as 3,
            // 2, lesson, lesson.
            for (i in 0 until parcel.readInt()) {
                lessons.add(parcel.readParcelable(LessonsByMonth::class.java.classLoader))
            }
            return LessonsByMonth(month, lessons)
        }

        override fun newArray(size: Int): Array<LessonsByMonth?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(month)
            // The size must come before the lessons because the reader has no other way to know
            // where the list ends.
            writeInt(lessons.size)
            for (lesson in lessons) {
                writeParcelable(lesson, flags)
            }
        }
    }
}
