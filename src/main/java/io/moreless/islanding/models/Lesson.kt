/*
 * Holds one lesson as a Realm object that can also travel through a Parcel. writeToParcel writes
 * the twelve constructor fields in declaration order, and CREATOR reads them back in that same
 * order, so a field change must touch both. Properties marked @Ignore are neither stored by Realm
 * nor parcelled, so they come back at their defaults after a round trip.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable
import io.moreless.islanding.models.annotation.Poko
import io.realm.RealmObject
import io.realm.annotations.Ignore

@Poko
data class Lesson(
        var id: String? = null,
        var article: String? = null,
        var title: String? = null,
        var provenance: String? = null,
        var author: Author? = null,
        var date_by_day: Int = 0,
        var updated_at: Long = 0,
        var created_at: Long = 0,
        var lessonStats: LessonStats? = null,
        var isDelete: Boolean = false,

        var collectionNumber: Int = 0,
        var commentNumber: Int = 0
) : RealmObject(), Parcelable {

    @Ignore
    var adConfig: BaseAdConfig? = null

    // date_by_day is encoded as yyyyMMdd
    @delegate:Ignore
    val date_year: Int by lazy { date_by_day / 10000 }
    /**
     * Each date part is computed once on first access and then cached, so later changes to
     * date_by_day do not show up here; for 12345678 the month is 123456 - 1234*100 = 56.
     */
    @delegate:Ignore
    val date_month: Int by lazy { (date_by_day / 100) - (date_by_day / 10000) * 100 }
    /**
     * Keeps the last two digits, for example 12345678 - 123456*100 = 78.
     */
    @delegate:Ignore
    val date_day: Int by lazy { date_by_day - (date_by_day / 100) * 100 }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(article)
        writeString(title)
        writeString(provenance)
        writeParcelable(author, flags)
        writeInt(date_by_day)
        writeLong(updated_at)
        writeLong(created_at)
        writeParcelable(lessonStats, flags)
        // The flag is written as 1 or 0 and read back as != 0.
        writeInt((if (isDelete) 1 else 0))
        writeInt(collectionNumber)
        writeInt(commentNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Ignore
    var my_like: Boolean = false
    @Ignore
    var is_ad: Boolean = false

    @Ignore
    var hasCheckIn = false
    @Ignore
    var hasRead = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Lesson> = object : Parcelable.Creator<Lesson> {
            // These positional reads must mirror writeToParcel exactly; the nested Author and
            // LessonStats are loaded with this class's class loader.
            override fun createFromParcel(source: Parcel): Lesson = Lesson(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readParcelable<Author>(Lesson::class.java.classLoader),
                    source.readInt(),
                    source.readLong(),
                    source.readLong(),
                    source.readParcelable<LessonStats>(Lesson::class.java.classLoader),
                    source.readInt() != 0,
                    source.readInt(),
                    source.readInt()
            )
            override fun newArray(size: Int): Array<Lesson?> = arrayOfNulls(size)
        }
    }
}
