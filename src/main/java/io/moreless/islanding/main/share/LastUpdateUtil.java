package io.moreless.islanding.main.share;

import io.moreless.islanding.app.GApplication;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

public final class LastUpdateUtil {
    /**
     * Returns the stored time if it lies after now, otherwise the current time.
     * Without a stored value, today is saved and returned.
     */
    public static DateTime getLastUpdateTime() {
        GApplication.AppHolder appHolder = GApplication.appHolder;
        // The stored object must be a DateTime, or the cast throws ClassCastException.
        DateTime lastUpdate = (DateTime) PreferenceUtils.getObject(
                GApplication.getAppContext(), "lastupdate");
        if (lastUpdate != null) {
            if (lastUpdate.isAfter(DateTimeUtils.currentTimeMillis())) return lastUpdate;
            else return DateTime.now();
        } else {
            // On the first call today is saved, so later calls take the branch above. This call
            // returns a fresh today() rather than the saved object.
            saveLastUpdateTime();
            return DateUtils.today();
        }
    }

    public static void saveLastUpdateTime() {
        GApplication.AppHolder appHolder = GApplication.appHolder;
        PreferenceUtils.putObject(
                GApplication.getAppContext(), "lastupdate", DateUtils.today());
    }
}
