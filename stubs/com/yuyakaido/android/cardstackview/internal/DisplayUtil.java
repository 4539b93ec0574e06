// Stand-in for CardStackView 2.3.x as forked by the app (com.yuyakaido.android:card-stack-view, not on Maven Central; the fork has settings upstream lacks): dp to px by the context's display density.
package com.yuyakaido.android.cardstackview.internal;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
