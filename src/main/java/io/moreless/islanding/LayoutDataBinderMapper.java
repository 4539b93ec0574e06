/*
 * Turns an inflated layout's root view into its generated data-binding object. A static table maps
 * each supported layout resource id to a small case number from 1 to 46. The single-view
 * getDataBinder looks up that number, checks the root view's tag against the expected
 * "layout/<name>_0" string, and constructs the matching binding class. Layout ids missing from the
 * table yield null, and collectDependencies supplies one further mapper from the base-adapters
 * library. The table is filled once in a static initializer and is only read afterwards.
 */
package io.moreless.islanding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moreless.islanding.databinding.SignDialogBindingImpl;
import io.moreless.islanding.databinding.BottomMenuBindingImpl;
import io.moreless.islanding.databinding.RippleItemBindingImpl;
import io.moreless.islanding.databinding.FrameContainerBindingImpl;
import io.moreless.islanding.databinding.PlainFrameBindingImpl;
import io.moreless.islanding.databinding.ArticleDetailBindingImpl;
import io.moreless.islanding.databinding.VerificationCodeBindingImpl;
import io.moreless.islanding.databinding.ReadStatisticDialogBindingImpl;
import io.moreless.islanding.databinding.ShareDialogBindingImpl;
import io.moreless.islanding.databinding.DiscoveryBindingImpl;
import io.moreless.islanding.databinding.HomePageBindingImpl;
import io.moreless.islanding.databinding.EditTextsBindingImpl;
import io.moreless.islanding.databinding.MenuPageBindingImpl;
import io.moreless.islanding.databinding.CardBlurViewPagerBinding;
import io.moreless.islanding.databinding.DayNightUpdateBindingImpl;
import io.moreless.islanding.databinding.EditCommentBindingImpl;
import io.moreless.islanding.databinding.UserCommentsBindingImpl;
import io.moreless.islanding.databinding.UserLikeLessonsBindingImpl;
import io.moreless.islanding.databinding.UserSnippetsBindingImpl;
import io.moreless.islanding.databinding.CommonItemHeaderBindingImpl;
import io.moreless.islanding.databinding.ShareCommentBindingImpl;
import io.moreless.islanding.databinding.ShareLessonBindingImpl;
import io.moreless.islanding.databinding.DayNightUpdateCompactBindingImpl;
import io.moreless.islanding.databinding.ItemBottomMenuBindingImpl;
import io.moreless.islanding.databinding.ItemCardContainerBindingImpl;
import io.moreless.islanding.databinding.ItemReadCalendarDayBindingImpl;
import io.moreless.islanding.databinding.ItemReadCalendarDayMineBindingImpl;
import io.moreless.islanding.databinding.ItemReadCalendarDaySectionBindingImpl;
import io.moreless.islanding.databinding.ItemReadCalendarMonthBindingImpl;
import io.moreless.islanding.databinding.ItemUserCommentBindingImpl;
import io.moreless.islanding.databinding.ItemUserLikeLessonBindingImpl;
import io.moreless.islanding.databinding.ItemUserSnippetBindingImpl;
import io.moreless.islanding.databinding.LayoutShareActionItemBindingImpl;
import io.moreless.islanding.databinding.LayoutShareContainerBindingImpl;
import io.moreless.islanding.databinding.ActivityCalendarBinding;
import io.moreless.islanding.databinding.ActivityIdeaAddBindingImpl;
import io.moreless.islanding.databinding.ActivityIdeaAllListBindingImpl;
import io.moreless.islanding.databinding.ActivityIdeaLikeListBindingImpl;
import io.moreless.islanding.databinding.ActivityIdeaViewPagerBinding;
import io.moreless.islanding.databinding.ActivityLoadingBinding;
import io.moreless.islanding.databinding.ActivityReadCalendarBindingImpl;
import io.moreless.islanding.databinding.BindPhoneBindingImpl;
import io.moreless.islanding.databinding.NicknameEditBindingImpl;
import io.moreless.islanding.databinding.PasswordEditBindingImpl;
import io.moreless.islanding.databinding.ProfileBindingImpl;
import io.moreless.islanding.databinding.SettingsBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Final mapper with no instance state, so every call depends only on its arguments and the shared
 * static table.
 */
public final class LayoutDataBinderMapper extends DataBinderMapper {
    /**
     * Maps R.layout ids to the case numbers used by the switch in the single-view getDataBinder.
     * The initial capacity of 46 equals the number of entries put below, so filling it needs no
     * growth. Keys must be unique layout ids, because a second put with the same id would
     * overwrite the earlier case number.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(46);

    static {
        // Case numbers follow the alphabetical order of the layout names and must match the case
        // labels in getDataBinder exactly; for example activity_calendar is 2 here, and case 2
        // there builds ActivityCalendarBinding. Zero is never assigned, because the lookup reads 0
        // as "not present".
        layoutIdLookup.put(R.layout.activity_article_container, 1);
        layoutIdLookup.put(R.layout.activity_calendar, 2);
        layoutIdLookup.put(R.layout.activity_idea_add, 3);
        layoutIdLookup.put(R.layout.activity_idea_all_list, 4);
        layoutIdLookup.put(R.layout.activity_idea_like_list, 5);
        layoutIdLookup.put(R.layout.activity_idea_view_pager, 6);
        layoutIdLookup.put(R.layout.activity_loading, 7);
        layoutIdLookup.put(R.layout.activity_read_calendar, 8);
        layoutIdLookup.put(R.layout.activity_user_bind_phone, 9);
        layoutIdLookup.put(R.layout.activity_user_nick_name_edit, 10);
        layoutIdLookup.put(R.layout.activity_user_password_edit, 11);
        layoutIdLookup.put(R.layout.activity_user_profile, 12);
        layoutIdLookup.put(R.layout.activity_user_setting, 13);
        layoutIdLookup.put(R.layout.activity_user_sign_edit, 14);
        layoutIdLookup.put(R.layout.bottom_menu_container, 15);
        layoutIdLookup.put(R.layout.dialog_pic_selection, 16);
        layoutIdLookup.put(R.layout.dialog_seed_idea_loading, 17);
        layoutIdLookup.put(R.layout.dialog_share_loading, 18);
        layoutIdLookup.put(R.layout.fragment_article_detail, 19);
        layoutIdLookup.put(R.layout.fragment_code_verify, 20);
        layoutIdLookup.put(R.layout.fragment_dialog_my_read_statistic, 21);
        layoutIdLookup.put(R.layout.fragment_dialog_share, 22);
        layoutIdLookup.put(R.layout.fragment_discovery, 23);
        layoutIdLookup.put(R.layout.fragment_home_page, 24);
        layoutIdLookup.put(R.layout.fragment_login_phone, 25);
        layoutIdLookup.put(R.layout.fragment_menu_page, 26);
        layoutIdLookup.put(R.layout.fragment_next_day, 27);
        layoutIdLookup.put(R.layout.fragment_setting_password, 28);
        layoutIdLookup.put(R.layout.fragment_user_comments, 29);
        layoutIdLookup.put(R.layout.fragment_user_like_lessons, 30);
        layoutIdLookup.put(R.layout.fragment_user_snippets, 31);
        layoutIdLookup.put(R.layout.include_common_item_header_layout, 32);
        layoutIdLookup.put(R.layout.include_layout_share_comment, 33);
        layoutIdLookup.put(R.layout.include_layout_share_lesson, 34);
        layoutIdLookup.put(R.layout.include_next_day, 35);
        layoutIdLookup.put(R.layout.item_bottom_menu, 36);
        layoutIdLookup.put(R.layout.item_card_container, 37);
        layoutIdLookup.put(R.layout.item_read_calendar_day, 38);
        layoutIdLookup.put(R.layout.item_read_calendar_day_mine, 39);
        layoutIdLookup.put(R.layout.item_read_calendar_day_section, 40);
        layoutIdLookup.put(R.layout.item_read_calendar_month, 41);
        layoutIdLookup.put(R.layout.item_user_comment, 42);
        layoutIdLookup.put(R.layout.item_user_like_lesson, 43);
        layoutIdLookup.put(R.layout.item_user_snippet, 44);
        layoutIdLookup.put(R.layout.layout_share_action_item, 45);
        // layout_share_container holds the highest number, 46; adding a layout means adding both
        // an entry here and a matching case in the switch.
        layoutIdLookup.put(R.layout.layout_share_container, 46);
    }

    /**
     * Builds the binding for one root view in three steps: table lookup, tag check, then a switch
     * on the case number. Each case either returns a new binding or throws, so the final return is
     * reached only for layout ids that are not in the table.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key. Example: R.layout.fragment_discovery
        // gives 23, while a layout id that was never put into the table gives 0.
        int id = layoutIdLookup.get(layoutId);
        // Only positive numbers reach the switch; 0 goes straight to returning null, which signals
        // that this mapper does not handle the layout.
        if (id > 0) {
            // The tag is read once before the switch because every case compares against it; the
            // root view is expected to carry the layout's tag string.
            Object tag = view.getTag();
            // A missing tag is rejected here with RuntimeException before any case runs, whereas a
            // tag with the wrong text is rejected later inside its case with
            // IllegalArgumentException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on the string literal rather than on the tag, so a tag that
            // is not a String simply fails the comparison and reaches the throw, whose message
            // shows the tag's toString value.
            switch (id) {
                // Example: activity_article_container looks up 1; its view must carry the tag
                // "layout/activity_article_container_0", and the result is a
                // CardBlurViewPagerBinding, whose name does not follow the layout name.
                case 1: {
                    // The expected tag is "layout/", then the layout name, then "_0"; only this
                    // exact text matches, with case and spelling significant.
                    if ("layout/activity_article_container_0".equals(tag)) {
                        return new CardBlurViewPagerBinding(component, view);
                    }
                    // Reached when the tag is non-null but not the exact expected string, for
                    // instance "layout/activity_article_container_1"; no other binding class is
                    // tried.
                    throw new IllegalArgumentException("The tag for activity_article_container is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_calendar_0".equals(tag)) {
                        // Like cases 1, 6 and 7, this case builds a class without the Impl suffix;
                        // every other case builds an Impl class.
                        return new ActivityCalendarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_idea_add_0".equals(tag)) {
                        return new ActivityIdeaAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_idea_add is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_idea_all_list_0".equals(tag)) {
                        return new ActivityIdeaAllListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_idea_all_list is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_idea_like_list_0".equals(tag)) {
                        return new ActivityIdeaLikeListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_idea_like_list is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_idea_view_pager_0".equals(tag)) {
                        return new ActivityIdeaViewPagerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_idea_view_pager is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_loading_0".equals(tag)) {
                        return new ActivityLoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_read_calendar_0".equals(tag)) {
                        return new ActivityReadCalendarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_read_calendar is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/activity_user_bind_phone_0".equals(tag)) {
                        return new BindPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_bind_phone is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/activity_user_nick_name_edit_0".equals(tag)) {
                        return new NicknameEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_nick_name_edit is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/activity_user_password_edit_0".equals(tag)) {
                        return new PasswordEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_password_edit is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/activity_user_profile_0".equals(tag)) {
                        return new ProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/activity_user_setting_0".equals(tag)) {
                        return new SettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_setting is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/activity_user_sign_edit_0".equals(tag)) {
                        // The sign-edit layout yields SignDialogBindingImpl, so searching for the
                        // binding class by the layout's name will not find it; the tag string is
                        // what ties the view to this case.
                        return new SignDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_sign_edit is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/bottom_menu_container_0".equals(tag)) {
                        return new BottomMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_menu_container is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/dialog_pic_selection_0".equals(tag)) {
                        // dialog_pic_selection is bound by RippleItemBindingImpl, another case
                        // where the class name and the layout name differ.
                        return new RippleItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_pic_selection is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/dialog_seed_idea_loading_0".equals(tag)) {
                        // The two loading-dialog layouts get different classes:
                        // dialog_seed_idea_loading builds FrameContainerBindingImpl here, and
                        // dialog_share_loading builds PlainFrameBindingImpl in the next case.
                        return new FrameContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_seed_idea_loading is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/dialog_share_loading_0".equals(tag)) {
                        return new PlainFrameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_share_loading is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/fragment_article_detail_0".equals(tag)) {
                        return new ArticleDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/fragment_code_verify_0".equals(tag)) {
                        return new VerificationCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_code_verify is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/fragment_dialog_my_read_statistic_0".equals(tag)) {
                        // fragment_dialog_my_read_statistic is served by
                        // ReadStatisticDialogBindingImpl; the tag must still name the full layout.
                        return new ReadStatisticDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialog_my_read_statistic is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/fragment_dialog_share_0".equals(tag)) {
                        return new ShareDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialog_share is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/fragment_discovery_0".equals(tag)) {
                        return new DiscoveryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/fragment_home_page_0".equals(tag)) {
                        return new HomePageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/fragment_login_phone_0".equals(tag)) {
                        // fragment_login_phone is bound by EditTextsBindingImpl.
                        return new EditTextsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/fragment_menu_page_0".equals(tag)) {
                        return new MenuPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_page is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/fragment_next_day_0".equals(tag)) {
                        return new DayNightUpdateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_next_day is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/fragment_setting_password_0".equals(tag)) {
                        // fragment_setting_password yields EditCommentBindingImpl. Example: if
                        // this layout id is passed with a view tagged
                        // "layout/fragment_user_comments_0", the comparison fails and
                        // IllegalArgumentException is thrown rather than a comments binding being
                        // built.
                        return new EditCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting_password is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/fragment_user_comments_0".equals(tag)) {
                        return new UserCommentsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_comments is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/fragment_user_like_lessons_0".equals(tag)) {
                        return new UserLikeLessonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_like_lessons is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/fragment_user_snippets_0".equals(tag)) {
                        return new UserSnippetsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_snippets is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/include_common_item_header_layout_0".equals(tag)) {
                        return new CommonItemHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_common_item_header_layout is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/include_layout_share_comment_0".equals(tag)) {
                        return new ShareCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_layout_share_comment is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/include_layout_share_lesson_0".equals(tag)) {
                        return new ShareLessonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_layout_share_lesson is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/include_next_day_0".equals(tag)) {
                        // include_next_day builds DayNightUpdateCompactBindingImpl, while
                        // fragment_next_day in case 27 builds DayNightUpdateBindingImpl; the two
                        // expected tags differ only in the layout-name part.
                        return new DayNightUpdateCompactBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_next_day is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/item_bottom_menu_0".equals(tag)) {
                        return new ItemBottomMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bottom_menu is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/item_card_container_0".equals(tag)) {
                        return new ItemCardContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_card_container is invalid. Received: " + tag);
                }
                case 38: {
                    if ("layout/item_read_calendar_day_0".equals(tag)) {
                        return new ItemReadCalendarDayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_read_calendar_day is invalid. Received: " + tag);
                }
                case 39: {
                    if ("layout/item_read_calendar_day_mine_0".equals(tag)) {
                        return new ItemReadCalendarDayMineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_read_calendar_day_mine is invalid. Received: " + tag);
                }
                case 40: {
                    if ("layout/item_read_calendar_day_section_0".equals(tag)) {
                        return new ItemReadCalendarDaySectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_read_calendar_day_section is invalid. Received: " + tag);
                }
                case 41: {
                    if ("layout/item_read_calendar_month_0".equals(tag)) {
                        // The four read-calendar item layouts in cases 38 to 41 each have their
                        // own class; a view tagged "layout/item_read_calendar_day_mine_0" passed
                        // with the plain day layout id throws instead of falling back.
                        return new ItemReadCalendarMonthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_read_calendar_month is invalid. Received: " + tag);
                }
                case 42: {
                    if ("layout/item_user_comment_0".equals(tag)) {
                        return new ItemUserCommentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_user_comment is invalid. Received: " + tag);
                }
                case 43: {
                    if ("layout/item_user_like_lesson_0".equals(tag)) {
                        return new ItemUserLikeLessonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_user_like_lesson is invalid. Received: " + tag);
                }
                case 44: {
                    if ("layout/item_user_snippet_0".equals(tag)) {
                        return new ItemUserSnippetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_user_snippet is invalid. Received: " + tag);
                }
                case 45: {
                    if ("layout/layout_share_action_item_0".equals(tag)) {
                        return new LayoutShareActionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_action_item is invalid. Received: " + tag);
                }
                case 46: {
                    if ("layout/layout_share_container_0".equals(tag)) {
                        // This is the last case. A positive number that gained a table entry
                        // without a matching case would fall out of the switch and return null.
                        return new LayoutShareContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_share_container is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, since every case in the switch either returns or
        // throws.
        return null;
    }

    /**
     * Overload for a layout given as several root views. It returns null for a null or empty array
     * and for ids that are not in the table. For a known id it checks that the first view has a
     * tag, throwing RuntimeException if not, and then also returns null, so no binding object is
     * ever built by this overload.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked before the lookup so that views[0] below is never read from an empty array.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload; 0 means the id is not in the table.
        int id = layoutIdLookup.get(layoutId);
        if (id > 0) {
            // Only the first view's tag is examined; the other views in the array are not read.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, whether the layout is known or not.
        return null;
    }

    /**
     * Returns the mappers to consult alongside this one; a new list and a new mapper instance are
     * created on each call.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single element added.
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Referenced by its fully qualified name; it is the only dependency returned.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
