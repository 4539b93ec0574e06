package io.moreless.islanding.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.ResponseBody

data class ErrorResp(
    val msg: String = "",
    val code: Int = 0
) : Parcelable {
    /**
     * Reads msg and then the int code, mirroring writeToParcel. The defaults apply only to direct
     * construction, and a null msg here throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        parcel.writeInt(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorResp> {
        override fun createFromParcel(parcel: Parcel): ErrorResp {
            return ErrorResp(parcel)
        }

        override fun newArray(size: Int): Array<ErrorResp?> {
            return arrayOfNulls(size)
        }

        /**
         * The error body's code and msg, or null when there is no body or it is empty or not JSON.
         * The body is read as a stream, so it can be parsed only once.
         */
        @JvmStatic
        fun parse(body: ResponseBody?): ErrorResp? {
            if (body == null) return null
            return try {
                Gson().fromJson(body.charStream(), ErrorResp::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }

}
