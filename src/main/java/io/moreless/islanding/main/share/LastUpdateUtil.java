package io.moreless.islanding.main.share;

import io.moreless.islanding.app.GApplication;

import org.joda.time.b_2;
import org.joda.time.e_2;

public final class LastUpdateUtil {
    /**
     * Returns the stored time if it lies after now, otherwise the current time.
     * Without a stored value, today is saved and returned.
     */
    public static b_2 getLastUpdateTime() {
        GApplication.AppHolder appHolder = GApplication.appHolder;
        // The stored object must be a b_2, or the cast throws ClassCastException.
        b_2 lastUpdate = (b_2) PreferenceUtils.getObject(
                GApplication.getAppContext(), "lastupdate");
        if (lastUpdate != null) {
            if (lastUpdate.aG(e_2.currentTimeMillis())) return lastUpdate;
            else return b_2.Pd();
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
