/*
 * A user's check-in history: user id, time of the last check-in and the list of check-in times,
 * passed between components as a Parcelable. writeToParcel and Creator must keep the same order:
 * user id, last time, count, then each time. Companion.Empty() gives the record used when there is
 * no history.
 */
package io.moreless.islanding.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CheckInRecord implements Parcelable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private final List<Long> checkin_times;

    private final long last_checkin_time;

    private final String user_id;

    public CheckInRecord(String user_id, long last_checkin_time, List<Long> checkin_times) {
        this.user_id = user_id;
        this.last_checkin_time = last_checkin_time;
        this.checkin_times = checkin_times;
    }

    public static final class Companion {
        public final CheckInRecord Empty() {
            // Kotlin's shared empty list singleton.
            List empty = (List) EmptyList.INSTANCE;
            // A last check-in time of 0 makes getNeverCheckin() true for this record.
            return new CheckInRecord("", 0L, empty);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Parcelable.Creator CREATOR = new CheckInRecord.Creator();

    public final List<Long> getCheckin_times() {
        return checkin_times;
    }

    public final long getLast_checkin_time() {
        return last_checkin_time;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final boolean getNeverCheckin() {
        // Zero is the value meaning the user has never checked in.
        return last_checkin_time == 0L;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(user_id);
        parcel.writeLong(last_checkin_time);
        Collection<Long> checkinTimes = checkin_times;
        // The count goes first so the reader knows how many longs follow; times [5, 9] are written
        // as 2, 5, 9.
        parcel.writeInt(checkinTimes.size());
        for (Long checkin_time : checkinTimes) {
            // Each element is unboxed, so the list must not hold null.
            parcel.writeLong(checkin_time);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            String userId = in.readString();
            long lastCheckinTime = in.readLong();
            int size = in.readInt();
            // Sized from the count read just before, matching the write order.
            List<Long> checkinTimes = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                checkinTimes.add(in.readLong());
            }
            return new CheckInRecord(userId, lastCheckinTime, checkinTimes);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CheckInRecord[size];
        }
    }
}
