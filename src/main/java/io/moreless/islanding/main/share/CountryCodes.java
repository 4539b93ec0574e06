/*
 * Maps the default locale's country code to a dialing prefix string. The prefix formats differ
 * between entries: HK gives "852" with no leading zeros, while MO gives "00853".
 */
package io.moreless.islanding.main.share;

import java.util.Locale;

public final class CountryCodes {
    /**
     * Singleton handle only; phoneCodeForLocale is static and the instance holds no state.
     */
    public static final CountryCodes INSTANCE = new CountryCodes();

    private CountryCodes() {
    }

    // Phone prefix for the default locale's country, falling back to "86".
    public static String phoneCodeForLocale() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Switches on the country string's hashCode, and each case then confirms the match with
        // equals. A hash match on a different string, an unlisted country, or a locale with no
        // region (empty country) all fall back to "86". Example: a zh_TW locale gives "TW" and
        // returns "00886".
        switch (country.hashCode()) {
            case 2307:
                if (country.equals("HK")) {
                    return "852";
                }
                return "86";
            case 2464:
                if (country.equals("MM")) {
                    return "0095";
                }
                return "86";
            case 2466:
                if (country.equals("MO")) {
                    return "00853";
                }
                return "86";
            case 2691:
                if (country.equals("TW")) {
                    return "00886";
                }
                return "86";
            case 2644:
                if (country.equals("SG")) {
                    return "0065";
                }
                return "86";
            case 2476:
                if (country.equals("MY")) {
                    return "0060";
                }
                return "86";
            case 2155:
                if (country.equals("CN")) {
                    return "86";
                }
                return "86";
            case 2331:
                if (country.equals("ID")) {
                    return "0062";
                }
                return "86";
            default:
                return "86";
        }
    }
}
