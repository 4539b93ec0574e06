/*
 * A comment record that writes itself, nested replies included, into an Android Parcel and
 * rebuilds itself from one. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order. Each nullable embedded object is preceded by a presence int of 0 or 1, the reply
 * list is preceded by a count, and each reply is handled by recursion. The secondary constructor
 * makes a type 1 entry with empty strings and -1 counters and timestamps, so it still passes the
 * non-null string reads when unparcelled.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

@Suppress("unused")
data class Comment(
        val id: String,
        val content: String,
        val content_tr_zh_hant: String,
        val user: EmbeddedUser?,
        val status: Int,
        var like_count: Int,
        var hot_score: Int,
        val lesson_id: String,
        val created_at: Long,
        val updated_at: Long,
        var my_like: Boolean,
        var sub_comment_count: Int,
        val reply_to: EmbeddedComment?,


        var commentList: List<Comment>? = null,
        var lesson: Lesson? = null,
        var snippet: Snippet? = null,
        var type: Int = 0,
        var fixedContent: CharSequence? = null

) : Parcelable {
    // Placeholder entry of type 1 that only carries a lesson and a snippet.
    constructor(lesson: Lesson?, snippet: Snippet?) : this("", "", "", null, -1, -1, -1, "", -1, -1, false, -1, null, lesson = lesson, snippet = snippet, type = 1)


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(content)
        parcel.writeString(content_tr_zh_hant)
        // Writes 1 followed by the user's fields inline, or 0 alone. The reader checks this int
        // before it calls EmbeddedUser's creator.
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        }
        parcel.writeInt(status)
        parcel.writeInt(like_count)
        parcel.writeInt(hot_score)
        parcel.writeString(lesson_id)
        parcel.writeLong(created_at)
        parcel.writeLong(updated_at)
        parcel.writeInt(if (my_like) 1 else 0)
        parcel.writeInt(sub_comment_count)
        if (reply_to == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reply_to.writeToParcel(parcel, 0)
        }
        if (commentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: two replies write 1, then 2, then each reply's full field sequence,
            // including any nested replies.
            parcel.writeInt(commentList!!.size)
            for (comment in commentList!!) {
                comment.writeToParcel(parcel, 0)
            }
        }
        // Unlike the other nested objects, lesson goes through writeParcelable, which records its
        // class name and handles null itself, so it needs no presence flag.
        parcel.writeParcelable(lesson, flags)
        if (snippet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            snippet!!.writeToParcel(parcel, 0)
        }
        parcel.writeInt(type)
        // TextUtils writes the CharSequence together with its parcelable spans, so styled
        // fixedContent survives the round trip.
        TextUtils.writeToParcel(fixedContent, parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            // Each !! on a string read throws if the parcel holds null at that spot. So id,
            // content, the translated content and lesson_id must be non-null when written.
            val id = parcel.readString()!!
            val content = parcel.readString()!!
            val content_tr_zh_hant = parcel.readString()!!
            val user = if (parcel.readInt() != 0) {
                EmbeddedUser.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val status = parcel.readInt()
            val like_count = parcel.readInt()
            val hot_score = parcel.readInt()
            val lesson_id = parcel.readString()!!
            val created_at = parcel.readLong()
            val updated_at = parcel.readLong()
            val my_like = parcel.readInt() != 0
            val sub_comment_count = parcel.readInt()
            val reply_to = if (parcel.readInt() != 0) {
                EmbeddedComment.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val commentList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<Comment>(size).apply {
                    for (i in 0 until size) {
                        add(createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
            // Comment's class loader is passed so that the Lesson class can be found while
            // reading.
            val lesson = parcel.readParcelable<Lesson>(Comment::class.java.classLoader)
            val snippet = if (parcel.readInt() != 0) {
                Snippet.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val type = parcel.readInt()
            val fixedContent = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            return Comment(id, content, content_tr_zh_hant, user, status, like_count, hot_score, lesson_id, created_at, updated_at, my_like, sub_comment_count, reply_to, commentList, lesson, snippet, type, fixedContent)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
