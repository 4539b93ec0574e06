/*
 * An author record stored by Realm that can also be passed between Android components as a
 * Parcelable.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable
import io.moreless.islanding.models.annotation.Poko
import io.realm.RealmObject

@Poko
@Suppress("unused")
data class Author(
        var id: String? = null,
        var name: String? = null,
        var description: String? = null,
        var created_at: Long = 0L,
        var updated_at: Long = 0L
) : RealmObject(), Parcelable {
    /**
     * Reads the five fields in the same order that writeToParcel writes them: three nullable
     * strings, then the two timestamps. If either side's order changes, every field after the
     * mismatch is read wrongly.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeLong(created_at)
        parcel.writeLong(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Android framework finds it as the class's creator when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            return Author(parcel)
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }
}
