/*
 * A TextView whose constructor picks a bundled font from its styleable attributes. It loads that
 * font through TypefaceHelper.TypefaceCache and applies it.
 */
package io.moreless.islanding.main.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.main.share.TypefaceHelper;

@SuppressLint("AppCompatCustomView")
public class TypefaceTextVIew extends TextView {
    public TypefaceTextVIew(Context context, AttributeSet set) {
        super(context, set);
        Typeface typeface = null;
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.TypefaceTextVIew);
        // getIndex(0) gives the styleable index of the first attribute present in the set. Indices
        // 0 to 3 each select a font, and any other value falls back to the Playfair file.
        switch (typedArray.getIndex(0)) {
            case 0:  typeface =  TypefaceHelper.TypefaceCache.loadTypeface(context, "fonts/FZYanSongJian.ttf");break;
            case 1:  typeface =  TypefaceHelper.TypefaceCache.loadTypeface(context, "fonts/HYXinRenWenSongJian.otf");break;
            case 2:  typeface =  TypefaceHelper.TypefaceCache.loadTypeface(context, "fonts/NotoSerifFan.otf");break;
            case 3:  typeface =  TypefaceHelper.TypefaceCache.loadTypeface(context, "fonts/PlayfairDisplay-Regular.ttf");break;
            default: typeface =  TypefaceHelper.TypefaceCache.loadTypeface(context, "fonts/PlayfairDisplay-Regular.ttf");break;
        }
        // The TypedArray is recycled as soon as it has been read. Only the chosen Typeface is used
        // afterwards.
        typedArray.recycle();

        setTypeface(typeface);
    }

}
