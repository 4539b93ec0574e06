/*
 * Holds a full user account record and lets it pass between Android components as a Parcelable.
 * writeToParcel writes each field in declaration order, and CREATOR.createFromParcel reads them
 * back in exactly the same sequence, so the two lists must change together. Adding, removing or
 * reordering a field in only one of them shifts every later read. Booleans travel as ints, and the
 * five embedded account objects write and read themselves inline at their place in the stream. The
 * get*Id helpers each return one identifier from an embedded account.
 */
package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable

data class User(
        val id: String,
        val email: String,
        val nickname: String,
        val sign: String,
        val sex: Int,
        val birthday: Int,
        val email_verified: Boolean,
        val nation_code: String,
        val phone_number: String,
        val avatar: String,
        val wechat: EmbeddedWechat,
        val weibo: EmbeddedWeibo,
        val qq: EmbeddedQQ,
        val facebook: EmbeddedFacebook,
        val google: EmbeddedGoogle,
        val created_at: Long,
        val updated_at: Long,
        val is_pwd_set: Boolean,
        val who_see_my_favourite: Int,
        val words_count: Int,
        val received_likes: Int,
        val last_checkin_time: Long,
        val sum_checkin_times: Int,
        val current_continuous_checkin_times: Int,
        val max_continuous_checkin_times: Int
) : Parcelable {
    /**
     * Android rebuilds parcelled objects through a static field named CREATOR, which naming the
     * companion object CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<User> {

        override fun createFromParcel(source: Parcel): User {
            // Reads are positional: each call consumes the next value in the parcel, so this order
            // must match writeToParcel. For example, email_verified is read right after birthday
            // as an int, and any non-zero value becomes true.
            return User(
                    id = source.readString(),
                    email = source.readString(),
                    nickname = source.readString(),
                    sign = source.readString(),
                    sex = source.readInt(),
                    birthday = source.readInt(),
                    email_verified = source.readInt() != 0,
                    nation_code = source.readString(),
                    phone_number = source.readString(),
                    avatar = source.readString(),
                    wechat = EmbeddedWechat.CREATOR.createFromParcel(source),
                    weibo = EmbeddedWeibo.CREATOR.createFromParcel(source),
                    qq = EmbeddedQQ.CREATOR.createFromParcel(source),
                    facebook = EmbeddedFacebook.CREATOR.createFromParcel(source),
                    google = EmbeddedGoogle.CREATOR.createFromParcel(source),
                    created_at = source.readLong(),
                    updated_at = source.readLong(),
                    is_pwd_set = source.readInt() != 0,
                    who_see_my_favourite = source.readInt(),
                    words_count = source.readInt(),
                    received_likes = source.readInt(),
                    last_checkin_time = source.readLong(),
                    sum_checkin_times = source.readInt(),
                    current_continuous_checkin_times = source.readInt(),
                    max_continuous_checkin_times = source.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Like the other get*Id helpers below, this just reaches into one embedded account object and
     * returns its identifier field.
     */
    fun getWecahtId(): String {
        return this.wechat.openid
    }

    fun getFacebookId(): String {
        return this.facebook.uid
    }

    fun getGoogleId(): String {
        return this.google.subject
    }

    fun getWeiboId(): String {
        return this.weibo.uid
    }

    fun getQqId(): String {
        return this.qq.openid
    }

    /**
     * Zero means the written data contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.email)
        parcel.writeString(this.nickname)
        parcel.writeString(this.sign)
        parcel.writeInt(this.sex)
        parcel.writeInt(this.birthday)
        // A boolean is written as 1 or 0 and mapped back with != 0 when read.
        parcel.writeInt(if (this.email_verified) 1 else 0)
        parcel.writeString(this.nation_code)
        parcel.writeString(this.phone_number)
        parcel.writeString(this.avatar)
        // Each embedded object writes its own fields here with flags 0. createFromParcel reads
        // them back in this same order: wechat, weibo, qq, facebook, google.
        this.wechat.writeToParcel(parcel, 0)
        this.weibo.writeToParcel(parcel, 0)
        this.qq.writeToParcel(parcel, 0)
        this.facebook.writeToParcel(parcel, 0)
        this.google.writeToParcel(parcel, 0)
        parcel.writeLong(this.created_at)
        parcel.writeLong(this.updated_at)
        parcel.writeInt(if (this.is_pwd_set) 1 else 0)
        parcel.writeInt(this.who_see_my_favourite)
        parcel.writeInt(this.words_count)
        parcel.writeInt(this.received_likes)
        parcel.writeLong(this.last_checkin_time)
        parcel.writeInt(this.sum_checkin_times)
        parcel.writeInt(this.current_continuous_checkin_times)
        parcel.writeInt(this.max_continuous_checkin_times)
    }
}
