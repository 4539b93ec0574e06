/*
 * Displays a settings screen where the user picks a reading text size and a font, with a live
 * preview passage. Tapping the preview steps cyclically through the fixed `lessons` array via
 * `showNextLesson`. Each size or font button calls `updateTextSizeSelection` or
 * `updateFontSelection`. These mark the chosen button, optionally persist the index to
 * `AppSettings`, and hand it to `applyTextStyle`, passing -1 for the other setting. `onCreate`
 * restores the stored indices without saving them again. All view lookups go through
 * `findCachedView`, which memoises views by id in `viewCache`.
 */
package io.moreless.islanding.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.ChineseUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.models.Author;
import io.moreless.islanding.models.Lesson;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 文字样式（大小、字体）
 */

public final class SettingTextStyleActivity extends ViewCacheBase {
    /**
     * Sample passages for the preview. `showNextLesson` reads only each entry's article,
     * provenance and author name, and the array length sets where the cycle wraps.
     */
    private final Lesson[] lessons = {
            new Lesson(null,
                    "由四川过湖南去，靠东有一条官路。这官路将近湘西边境到了一个地方名为“茶峒”的小山城时，有一小溪，溪边有座白色小塔，塔下住了一户单独的人家。这人家只一个老人，一个女孩子，一只黄狗。",
                    null,
                    "边城",
                    new Author(null, "沈从文", null, 0L, 0L),
                    0, 0L, 0L, null, false, 0, 0),
            new Lesson(null,
                    "那是最美好的时代，那是最糟糕的时代；那是智慧的年头，那是愚昧的年头；那是信仰的时期，那是怀疑的时期；那是光明的季节，那是黑暗的季节；那是希望的春天，那是绝望的冬天；我们拥有面前的一切，我们面前一无所有。",
                    null,
                    "双城记",
                    new Author(null, "狄更斯", null, 0L, 0L),
                    0, 0L, 0L, null, false, 0, 0),
            new Lesson(null,
                    "许多年之后，面对行刑队，奥雷良诺·布恩地亚上校将会回想起，他父亲带他去见识冰块的那个遥远的下午。",
                    null,
                    "百年孤独",
                    new Author(null, "加西亚·马尔克斯", null, 0L, 0L),
                    0, 0L, 0L, null, false, 0, 0),
            new Lesson(null,
                    "我已经老了，有一天，在一处公共场所的大厅里，有一个男人向我走来。他主动介绍自己，他对我说：“我认识你，永远记得你。那时候，你还很年轻，人人都说你美。现在，我是特为来告诉你，对我来说，我觉得现在你比年轻的时候更美，那时你是年轻女人，与你那时的面貌相比，我更爱你现在备受摧残的面容。",
                    null,
                    "情人",
                    new Author(null, "杜拉斯", null, 0L, 0L),
                    0, 0L, 0L, null, false, 0, 0),
            new Lesson(null,
                    "红海早过了。船在印度洋面上开驶着。但是太阳依然不饶人地迟落早起侵占去大部分的夜。夜仿佛纸浸了油，变成半透明体；它给太阳拥抱住了，分不出身来，也许是给太阳陶醉了，所以夕照霞隐褪后的夜色也带着酡红。",
                    null,
                    "围城",
                    new Author(null, "钱钟书", null, 0L, 0L),
                    0, 0L, 0L, null, false, 0, 0),
            new Lesson(null,
                    "尽管好几十万人聚居在一小块地方，竭力把土地糟蹋得面目全非，尽管他们肆意把石头砸进地里，不让花草树木生长，尽管他们除尽刚出土的小草，把煤炭和石油烧得烟雾腾腾，尽管他们滥伐树木，驱逐鸟兽，在城市里，春天毕竟还是春天。",
                    null,
                    "复活",
                    new Author(null, "列夫托尔斯泰", null, 0L, 0L),
                    0, 0L, 0L, null, false, 0, 0),
    };

    /**
     * Index of the passage currently shown. It starts at -1 so the first `showNextLesson` call
     * increments it to 0.
     */
    private int currentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting_text_style);

        ((ImageView) findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbarTitle = (TextView) findCachedView(R.id.toolbarTitle);
        Intrinsics.checkExpressionValueIsNotNull(toolbarTitle, "toolbarTitle");
        toolbarTitle.setText(getResources().getString(R.string.setting_text_style));
        StatusBarUtil.getActivityBar(this).init();

        // 预览内容区点击切换
        ((LinearLayout) findCachedView(R.id.llContent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingTextStyleActivity.this.showNextLesson();
            }
        });

        ((TextView)findCachedView(R.id.tvTextSizeSmall)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Size buttons map to indices 0 to 4 in order from `tvTextSizeSmall` to
                // `tvTextSizeExLarge`. Passing true makes a tap persist the choice.
                SettingTextStyleActivity.this.updateTextSizeSelection(0, true);
            }
        });
        ((TextView)findCachedView(R.id.tvTextSizeRegular)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingTextStyleActivity.this.updateTextSizeSelection(1, true);
            }
        });
        ((TextView)findCachedView(R.id.tvTextSizeMedium)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingTextStyleActivity.this.updateTextSizeSelection(2, true);
            }
        });
        ((TextView)findCachedView(R.id.tvTextSizeLarge)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingTextStyleActivity.this.updateTextSizeSelection(3, true);
            }
        });
        ((TextView)findCachedView(R.id.tvTextSizeExLarge)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                SettingTextStyleActivity.this.updateTextSizeSelection(4, true);
            }
        });

        ((TextView)findCachedView(R.id.tvTextFontModern)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Font buttons map to index 0 for `tvTextFontModern` and 1 for `tvTextFontSong`,
                // the same values stored through `AppSettings.setFontIndex`.
                SettingTextStyleActivity.this.updateFontSelection(0, true);
            }
        });
        ((TextView)findCachedView(R.id.tvTextFontSong)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                SettingTextStyleActivity.this.updateFontSelection(1, true);
            }
        });

        showNextLesson();

        // Stored selections are replayed with `save` false, so opening the screen never writes to
        // `AppSettings`. The final `applyTextStyle` call then applies both indices together.
        int textSizeSelection = AppSettings.getTextSize();
        int fontSelection = AppSettings.getFontIndex();

        updateTextSizeSelection(textSizeSelection, false);
        updateFontSelection(fontSelection, false);
        applyTextStyle(textSizeSelection, fontSelection);
    }

    /**
     * Advances `currentIndex` cyclically. With six lessons, index 5 wraps to 0, and the initial -1
     * becomes 0. The method then fills the body text and attribution views.
     */
    private final void showNextLesson() {
        int nextIndex = this.currentIndex;

        if (nextIndex == lessons.length - 1) {
            this.currentIndex = 0;
        } else {
            nextIndex++;
            this.currentIndex = nextIndex;
        }

        Lesson lesson = this.lessons[this.currentIndex];
        TextView itemContent = (TextView) findCachedView(R.id.itemContent);
        Intrinsics.checkExpressionValueIsNotNull(itemContent, "itemContent");
        // The article is passed through `ChineseUtils.convertToTraditional` with this activity as
        // context before it is shown.
        itemContent.setText(ChineseUtils.convertToTraditional(lesson.getArticle(), this));
        String provenance = lesson.getProvenance();

        // A null provenance, author or author name throws a NullPointerException here, so every
        // entry in `lessons` must supply all three.
        if (provenance == null) {
            Intrinsics.throwNpe();
        }

        Author author = lesson.getAuthor();
        if (author == null) {
            Intrinsics.throwNpe();
        }

        String name = author.getName();
        if (name == null) {
            Intrinsics.throwNpe();
        }

        // Short attributions stay on one line and longer ones break before the author. For
        // example, a 4-character title plus a 3-character name (7) uses the inline form, while a
        // 10-character title plus a 5-character name (15) uses the two-line form.
        if (provenance.length() + name.length() <= 12) {
            TextView itemProvenanceAuthor = (TextView) findCachedView(R.id.itemProvenanceAuthor);
            Intrinsics.checkExpressionValueIsNotNull(itemProvenanceAuthor, "itemProvenanceAuthor");
            String s = "《" + provenance + "》 , " + name;
            itemProvenanceAuthor.setText(s);
        } else {
            TextView itemProvenanceAuthor = (TextView) findCachedView(R.id.itemProvenanceAuthor);
            Intrinsics.checkExpressionValueIsNotNull(itemProvenanceAuthor, "itemProvenanceAuthor");
            String s = "《" + provenance + "》\n - " + name;
            itemProvenanceAuthor.setText(s);
        }
    }

    /**
     * Marks exactly one of the five size buttons as selected when `i` is 0 to 4, and none
     * otherwise. Only taps pass `save` true.
     */
    private final void updateTextSizeSelection(int i, boolean save) {
        TextView tvTextSizeSmall = (TextView) findCachedView(R.id.tvTextSizeSmall);
        Intrinsics.checkExpressionValueIsNotNull(tvTextSizeSmall, "tvTextSizeSmall");
        tvTextSizeSmall.setSelected(i == 0);
        TextView tvTextSizeRegular = (TextView) findCachedView(R.id.tvTextSizeRegular);
        Intrinsics.checkExpressionValueIsNotNull(tvTextSizeRegular, "tvTextSizeRegular");
        tvTextSizeRegular.setSelected(i == 1);
        TextView tvTextSizeMedium = (TextView) findCachedView(R.id.tvTextSizeMedium);
        Intrinsics.checkExpressionValueIsNotNull(tvTextSizeMedium, "tvTextSizeMedium");
        tvTextSizeMedium.setSelected(i == 2);
        TextView tvTextSizeLarge = (TextView) findCachedView(R.id.tvTextSizeLarge);
        Intrinsics.checkExpressionValueIsNotNull(tvTextSizeLarge, "tvTextSizeLarge");
        tvTextSizeLarge.setSelected(i == 3);
        TextView tvTextSizeExLarge = (TextView) findCachedView(R.id.tvTextSizeExLarge);
        Intrinsics.checkExpressionValueIsNotNull(tvTextSizeExLarge, "tvTextSizeExLarge");
        tvTextSizeExLarge.setSelected(i == 4);

        if (save) {
            AppSettings.setTextSize(i);
        }

        // -1 tells `applyTextStyle` to leave the font and line spacing unchanged.
        applyTextStyle(i, -1);
    }

    private final void updateFontSelection(int i, boolean save) {
        TextView tvTextFontModern = (TextView) findCachedView(R.id.tvTextFontModern);
        Intrinsics.checkExpressionValueIsNotNull(tvTextFontModern, "tvTextFontModern");
        tvTextFontModern.setSelected(i == 0);
        TextView tvTextFontSong = (TextView) findCachedView(R.id.tvTextFontSong);
        Intrinsics.checkExpressionValueIsNotNull(tvTextFontSong, "tvTextFontSong");
        tvTextFontSong.setSelected(i == 1);

        if (save) {
            AppSettings.setFontIndex(i);
        }

        // -1 tells `applyTextStyle` to leave both text sizes unchanged.
        applyTextStyle(-1, i);
    }

    /**
     * A value of -1 in either argument skips that part. Sizes come back from
     * `TypefaceHelper.getTextSize` in pixels, hence `COMPLEX_UNIT_PX`. The body and the
     * attribution get separate sizes for the same index.
     */
    private final void applyTextStyle(int textSizeIndex, int fontIndex) {
        if (textSizeIndex != -1) {
            ((TextView) findCachedView(R.id.itemContent)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceHelper.getTextSize(this, 4, textSizeIndex));
            ((TextView) findCachedView(R.id.itemProvenanceAuthor)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceHelper.getTextSize(this, 1, textSizeIndex));
        }

        if (fontIndex != -1) {
            Typeface typefaceForStyle = TypefaceHelper.getTypefaceForStyle(this, fontIndex, false);
            // If no typeface is returned, both views keep their current typeface, but the
            // line-spacing step below still runs.
            if (typefaceForStyle != null) {
                TextView itemContent = (TextView) findCachedView(R.id.itemContent);
                Intrinsics.checkExpressionValueIsNotNull(itemContent, "itemContent");
                itemContent.setTypeface(typefaceForStyle);
                TextView itemProvenanceAuthor = (TextView) findCachedView(R.id.itemProvenanceAuthor);
                Intrinsics.checkExpressionValueIsNotNull(itemProvenanceAuthor, "itemProvenanceAuthor");
                itemProvenanceAuthor.setTypeface(typefaceForStyle);
            }

            TextView itemContent = (TextView) findCachedView(R.id.itemContent);
            TextView itemContent2 = (TextView) findCachedView(R.id.itemContent);
            Intrinsics.checkExpressionValueIsNotNull(itemContent2, "itemContent");
            // Keeps the view's existing extra spacing and replaces only the multiplier with the
            // font's value. Because this runs only on font changes, size changes keep the last
            // multiplier.
            itemContent.setLineSpacing(itemContent2.getLineSpacingExtra(), TypefaceHelper.getLineSpacing(this, fontIndex));
        }
    }

    /**
     * Id-to-view cache used by `findCachedView`, created on first lookup.
     */
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from `findViewById` is stored, but a null `get` falls through again, so an id
        // with no view is looked up afresh on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
