/*
 * Holds lists of recommended lessons and comments, both empty by default, and parcels each list as
 * a count followed by its items. Lessons go through writeParcelable while comments are written
 * inline in their own format, so createFromParcel reads the two lists in order with different
 * readers.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class TodayRecommend(
        val lessons: List<Lesson> = listOf(),
        val comments: List<Comment> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(lessons.size)
        lessons.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(comments.size)
        comments.forEach { it.writeToParcel(dest, 0) }
    }

    companion object CREATOR : Parcelable.Creator<TodayRecommend> {
        override fun createFromParcel(parcel: Parcel): TodayRecommend {
            return TodayRecommend(
                    parcel.readInt().let { listSize ->
                        val list = mutableListOf<Lesson>()
                        // The count read just before sets how many items this loop consumes; with
                        // a count of 2, exactly two lessons are read before the comment count.
                        for (i in 0 until listSize) {
                            list.add(parcel.readParcelable(TodayRecommend::class.java.classLoader)!!)
                        }
                        list
                    },
                    parcel.readInt().let { listSize ->
                        val list = mutableListOf<Comment>()
                        for (i in 0 until listSize) {
                            list.add(Comment.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }

            )
        }

        override fun newArray(size: Int): Array<TodayRecommend?> {
            return arrayOfNulls(size)
        }
    }
}
