/*
 * Pairs a snippet with its lesson as a Parcelable. The snippet is flattened inline through its own
 * creator. The lesson goes through writeParcelable, which records its class so that readParcelable
 * can rebuild it.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class Excerpt(
    val snippet: Snippet,
    val lesson: Lesson
) : Parcelable {
    /**
     * Excerpt's class loader resolves the recorded lesson class, and !! throws if null was read.
     */
    constructor(parcel: Parcel) : this(
        Snippet.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<Lesson>(Excerpt::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        snippet.writeToParcel(parcel, 0)
        parcel.writeParcelable(lesson, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Excerpt> {
        override fun createFromParcel(parcel: Parcel): Excerpt {
            return Excerpt(parcel)
        }

        override fun newArray(size: Int): Array<Excerpt?> {
            return arrayOfNulls(size)
        }
    }

}
