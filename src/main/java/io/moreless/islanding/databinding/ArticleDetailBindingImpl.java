/*
 * Builds the concrete ArticleDetailBinding. A static table gives each view id a slot number. The
 * public constructor has mapBindings walk the root view and fill a 56-slot array from that table.
 * The private constructor casts each slot to its field type and hands them all to the parent. This
 * class binds no variables, so its only state is a dirty flag. Construction sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it under the same
 * lock.
 */
package io.moreless.islanding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.R;

public final class ArticleDetailBindingImpl extends ArticleDetailBinding{
    /**
     * Null, so mapBindings creates no nested bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids run
     * from 1 to 55. The size 56 passed in the public constructor must be one more than the highest
     * slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.fl_lesson, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.layout_title, 5);
        sViewsWithIds.put(R.id.tv_lesson_date, 6);
        sViewsWithIds.put(R.id.tv_lesson_title, 7);
        // This entry, slot 9 below it, and slots 36 and 37 use numeric resource ids instead of
        // R.id names. The slot number, not the id, decides which field receives the view.
        sViewsWithIds.put(2131296544, 8);
        sViewsWithIds.put(2131296552, 9);
        sViewsWithIds.put(R.id.ll_check_in_hint, 10);
        sViewsWithIds.put(R.id.rl_check_in, 11);
        sViewsWithIds.put(R.id.gold_line, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.tv_date, 14);
        sViewsWithIds.put(R.id.tv_today, 15);
        sViewsWithIds.put(R.id.tv_check_date, 16);
        sViewsWithIds.put(R.id.dash_line, 17);
        sViewsWithIds.put(R.id.loading_animation, 18);
        sViewsWithIds.put(R.id.rl_un_check_arrow, 19);
        sViewsWithIds.put(R.id.rl_check_arrow, 20);
        sViewsWithIds.put(R.id.line, 21);
        sViewsWithIds.put(R.id.temp, 22);
        sViewsWithIds.put(R.id.think, 23);
        sViewsWithIds.put(R.id.iv_avatar, 24);
        sViewsWithIds.put(R.id.tv_write_thought, 25);
        sViewsWithIds.put(R.id.ll_Comment1, 26);
        sViewsWithIds.put(R.id.itemAvatarComment1, 27);
        sViewsWithIds.put(R.id.itemNameComment1, 28);
        sViewsWithIds.put(R.id.itemContentComment1, 29);
        sViewsWithIds.put(R.id.ll_Comment2, 30);
        sViewsWithIds.put(R.id.itemAvatarComment2, 31);
        sViewsWithIds.put(R.id.itemNameComment2, 32);
        sViewsWithIds.put(R.id.itemContentComment2, 33);
        sViewsWithIds.put(R.id.tv_comment_size, 34);
        sViewsWithIds.put(R.id.toolbar, 35);
        // Slot 36 becomes btnBack and slot 37 becomes toolbarSubtitle in the private constructor.
        sViewsWithIds.put(2131296374, 36);
        sViewsWithIds.put(2131296979, 37);
        sViewsWithIds.put(R.id.toolbarDate, 38);
        sViewsWithIds.put(R.id.f_like_thing_bottom, 39);
        sViewsWithIds.put(R.id.v_shadow, 40);
        sViewsWithIds.put(R.id.ivLike, 41);
        sViewsWithIds.put(R.id.tv_like_count, 42);
        sViewsWithIds.put(R.id.iv_idea, 43);
        sViewsWithIds.put(R.id.tv_idea_count, 44);
        sViewsWithIds.put(R.id.btnShare, 45);
        sViewsWithIds.put(R.id.footer, 46);
        sViewsWithIds.put(R.id.rl_next_day, 47);
        sViewsWithIds.put(R.id.btnDayNight, 48);
        sViewsWithIds.put(R.id.ll_update, 49);
        sViewsWithIds.put(R.id.tv_update_moon, 50);
        sViewsWithIds.put(R.id.tv_update_day, 51);
        sViewsWithIds.put(R.id.tv_update_hint, 52);
        sViewsWithIds.put(R.id.tv_update_time, 53);
        sViewsWithIds.put(R.id.v_left, 54);
        sViewsWithIds.put(R.id.v_right, 55);
    }

    /**
     * mapBindings scans the tree under root. It puts root in slot 0 and each view whose id is in
     * sViewsWithIds into its mapped slot. A slot whose id is not found stays null, and that null
     * is passed on to its field.
     */
    public ArticleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot that the table assigned. For example, bindings[1] is the view with
     * R.id.refreshLayout and becomes refreshLayout. The arguments follow the parent constructor's
     * parameter order, not slot order.
     */
    private ArticleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.FrameLayout) bindings[3]
            , (io.moreless.islanding.main.widgets.LessonFooter) bindings[46]
            , (android.view.View) bindings[12]
            , (io.moreless.islanding.main.widgets.LessonHeader) bindings[2]
            , (io.moreless.islanding.main.widgets.foreground.ForegroundImageView) bindings[27]
            , (io.moreless.islanding.main.widgets.foreground.ForegroundImageView) bindings[31]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (io.moreless.islanding.main.widgets.foreground.ForegroundImageView) bindings[24]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[49]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[19]
            , (io.moreless.islanding.main.widgets.CustomScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[55]
            , (android.view.View) bindings[40]
            );
        // Clears the tag that mapBindings used to recognize the root view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        synchronized(this) {
                // Replaces the initial -1 with the single pending bit 1, so hasPendingBindings
                // reports true until the first executeBindings.
                mDirtyFlags = 1;
            }
        // Asks the base class to run the binding pass; until it runs, the flag stays 1.
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
            }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
