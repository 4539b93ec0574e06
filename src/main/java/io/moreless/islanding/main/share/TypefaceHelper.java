/*
 * Picks fonts, text sizes and line spacing for display text from the app's settings and locale.
 * getTypeface reads the saved font index and resolves it through getTypefaceForStyle, which loads
 * asset fonts through TypefaceCache so each successfully loaded file is created once and reused.
 * getTextSize maps a text part and a size index to a dimension in pixels, and getLineSpacing
 * returns a spacing multiplier chosen by type and locale.
 */
package io.moreless.islanding.main.share;

import android.content.Context;
import android.graphics.Typeface;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.Logger;

import java.util.Locale;

final public class TypefaceHelper {
    public static Typeface getTypeface(Context context) {
        int style = AppSettings.getFontIndex();
        // Always requests the body font (isForTitle false); the title font comes only from calling
        // getTypefaceForStyle with true.
        return getTypefaceForStyle(context, style, false);
    }

    public static Typeface getTypefaceForStyle(Context context, int style, boolean isForTitle) {

        // Style 0 is the system default, 1 the serif family below, and any other index returns
        // null, so callers have to handle a null Typeface.
        switch (style) {
            case 0:
                return Typeface.DEFAULT;
            case 1:
                Locale locale = AppSettings.getLocale(context);
                // Locale.TRADITIONAL_CHINESE is exactly zh_TW, so only that locale gets the
                // traditional font; other locales get the title or body font depending on
                // isForTitle.
                boolean isTraditional = Locale.TRADITIONAL_CHINESE.equals(locale);
                if (isTraditional) {
                    return TypefaceCache.loadTypeface(context, "fonts/NotoSerifFan.otf");
                } else if (isForTitle) {
                    return TypefaceCache.loadTypeface(context, "fonts/HYXinRenWenSongJian.otf");
                } else {
                    return TypefaceCache.loadTypeface(context, "fonts/FZYanSongJian.ttf");
                }
            default:
                return null;
        }
    }

    public static final class TypefaceCache {
        /**
         * Keyed by asset path and shared by all callers; every read and write happens while
         * holding this map's lock.
         */
        private static final androidx.collection.SimpleArrayMap<String, Typeface> cache = new androidx.collection.SimpleArrayMap<>();

        public static Typeface loadTypeface(Context context, String path) {
            synchronized (TypefaceCache.cache) {
                if (!TypefaceCache.cache.containsKey(path)) {
                    Typeface t;
                    try {
                        // A missing or unreadable asset makes createFromAsset throw; the failure
                        // is logged and null returned without caching, so the next call tries
                        // again.
                        t = Typeface.createFromAsset(context.getAssets(), path);
                    } catch (RuntimeException e) {
                        Logger.error("TypefaceHelper",
                                "Could not get typeface '" + path + "' because " + e.getMessage());
                        return null;
                    }
                    TypefaceCache.cache.put(path, t);
                }
                return TypefaceCache.cache.get(path);
            }
        }
    }

    /**
     * part 1 to 4 selects author, title, date or content sizes, and styleIndex 0 to 4 selects
     * small, regular, medium, large or extra large; an unknown part yields the regular content
     * size. Example: part 2 with styleIndex 3 returns word_title_large in pixels.
     */
    public static float getTextSize(Context context, int part, int styleIndex) {
        switch (part) {
            case 1:
                switch (styleIndex) {
                    case 0:
                        return context.getResources().getDimension(R.dimen.word_author_small);
                    case 1:
                        return context.getResources().getDimension(R.dimen.word_author_regular);
                    case 2:
                        return context.getResources().getDimension(R.dimen.word_author_medium);
                    case 3:
                        return context.getResources().getDimension(R.dimen.word_author_large);
                    case 4:
                        return context.getResources().getDimension(R.dimen.word_author_exlarge);
                }
            case 2:
                switch (styleIndex) {
                    case 0:
                        return context.getResources().getDimension(R.dimen.word_title_small);
                    case 1:
                        return context.getResources().getDimension(R.dimen.word_title_regular);
                    case 2:
                        return context.getResources().getDimension(R.dimen.word_title_medium);
                    case 3:
                        return context.getResources().getDimension(R.dimen.word_title_large);
                    case 4:
                        return context.getResources().getDimension(R.dimen.word_title_exlarge);
                }
            case 3:
                switch (styleIndex) {
                    case 0:
                        return context.getResources().getDimension(R.dimen.word_date_small);
                    case 1:
                        return context.getResources().getDimension(R.dimen.word_date_regular);
                    case 2:
                        return context.getResources().getDimension(R.dimen.word_date_medium);
                    case 3:
                        return context.getResources().getDimension(R.dimen.word_date_large);
                    case 4:
                        return context.getResources().getDimension(R.dimen.word_date_exlarge);
                }
            case 4:
                switch (styleIndex) {
                    case 0:
                        return context.getResources().getDimension(R.dimen.word_content_small);
                    case 1:
                        return context.getResources().getDimension(R.dimen.word_content_regular);
                    case 2:
                        return context.getResources().getDimension(R.dimen.word_content_medium);
                    case 3:
                        return context.getResources().getDimension(R.dimen.word_content_large);
                    case 4:
                        return context.getResources().getDimension(R.dimen.word_content_exlarge);
                }
            default:
                return context.getResources().getDimension(R.dimen.word_content_regular);
        }

    }

    public static float getLineSpacing(Context context, int type) {
        Locale locale = AppSettings.getLocale(context);
        // 1.65 applies only when type is 1 and the locale equals zh_CN exactly; e.g. type 1 under
        // zh_TW or type 2 under zh_CN both get 1.4.
        if (type == 1 && Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            return 1.65f;
        }
        return 1.4f;
    }
}
