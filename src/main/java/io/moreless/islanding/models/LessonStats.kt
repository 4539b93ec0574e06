/*
 * Holds a lesson's favourite and comment counts as a Realm object that can also be parcelled.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable
import io.moreless.islanding.models.annotation.Poko
import io.realm.RealmObject

@Poko
data class LessonStats(
        var favourite_count: Int = 0,
        var comment_count: Int = 0
) : RealmObject(), Parcelable {
    /**
     * Reads the two counts in the order writeToParcel writes them, favourite_count first; CREATOR
     * builds instances only through this constructor.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(favourite_count)
        writeInt(comment_count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LessonStats> = object : Parcelable.Creator<LessonStats> {
            override fun createFromParcel(source: Parcel): LessonStats = LessonStats(source)
            override fun newArray(size: Int): Array<LessonStats?> = arrayOfNulls(size)
        }
    }
}
