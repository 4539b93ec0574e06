/*
 * Singleton share target for the app link. It has no fields, so its parcel holds only a marker int
 * of 1, and unparcelling hands back the shared INSTANCE rather than a new object.
 */
package io.moreless.islanding.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShareAppLink extends ShareEntity implements Parcelable {
    public static final ShareAppLink INSTANCE = new ShareAppLink();

    public static final Parcelable.Creator CREATOR = new Creator();

    private ShareAppLink() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // A zero marker reads back as null.
            return in.readInt() != 0 ? ShareAppLink.INSTANCE : null;
        }

        @Override
        public final Object[] newArray(int size) {
            return new ShareAppLink[size];
        }
    }
}
