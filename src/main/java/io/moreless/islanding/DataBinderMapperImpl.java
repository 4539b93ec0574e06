/*
 * Maps Android layout resource IDs to binding objects for 48 layouts. A static table turns each
 * R.layout ID into a dense number from 1 to 48, and method b switches on that number. It then
 * checks the root view's tag against the string expected for that layout and constructs the
 * matching binding class from the given bindingComponent and view. Method a returns a one-element
 * list holding the mapper from the androidx.databinding base adapters library, and method c
 * handles the multi-view View[] form. The table is filled once in the static initializer, so it is
 * complete before any of these methods can run.
 */
package io.moreless.islanding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.layout.binding.ActivityArticleContainerBinding;
import app.ui.layout.binding.ActivityCalendarBinding;
import app.ui.layout.binding.ActivityIdeaAddBinding;
import app.ui.layout.binding.ActivityIdeaAllListBinding;
import app.ui.layout.binding.ActivityIdeaLikeListBinding;
import app.ui.layout.binding.ActivityIdeaViewPagerBinding;
import app.ui.layout.binding.ActivityLoadingBinding;
import app.ui.layout.binding.ActivityReadCalendarBinding;
import app.ui.layout.binding.ActivityUserBindPhoneBinding;
import app.ui.layout.binding.ActivityUserMoreBinding;
import app.ui.layout.binding.ActivityUserNickNameEditBinding;
import app.ui.layout.binding.ActivityUserPasswordEditBinding;
import app.ui.layout.binding.ActivityUserProfileBinding;
import app.ui.layout.binding.ActivityUserSettingBinding;
import app.ui.layout.binding.ActivityUserSignEditBinding;
import app.ui.layout.binding.ActivityUserUnregisterBinding;
import app.ui.layout.binding.BottomMenuContainerBinding;
import app.ui.layout.binding.DialogPicSelectionBinding;
import app.ui.layout.binding.DialogSeedIdeaLoadingBinding;
import app.ui.layout.binding.DialogShareLoadingBinding;
import app.ui.layout.binding.FragmentArticleDetailBinding;
import app.ui.layout.binding.FragmentCodeVerifyBinding;
import app.ui.layout.binding.FragmentDialogMyReadStatisticBinding;
import app.ui.layout.binding.FragmentDialogShareBinding;
import app.ui.layout.binding.FragmentDiscoveryBinding;
import app.ui.layout.binding.FragmentHomePageBinding;
import app.ui.layout.binding.FragmentLoginPhoneBinding;
import app.ui.layout.binding.FragmentMenuPageBinding;
import app.ui.layout.binding.FragmentNextDayBinding;
import app.ui.layout.binding.FragmentSettingPasswordBinding;
import app.ui.layout.binding.FragmentUserCommentsBinding;
import app.ui.layout.binding.FragmentUserLikeLessonsBinding;
import app.ui.layout.binding.FragmentUserSnippetsBinding;
import app.ui.layout.binding.IncludeCommonItemHeaderLayoutBinding;
import app.ui.layout.binding.IncludeLayoutShareCommentBinding;
import app.ui.layout.binding.IncludeLayoutShareLessonBinding;
import app.ui.layout.binding.IncludeNextDayBinding;
import app.ui.layout.binding.ItemBottomMenuBinding;
import app.ui.layout.binding.ItemCardContainerBinding;
import app.ui.layout.binding.ItemReadCalendarDayBinding;
import app.ui.layout.binding.ItemReadCalendarDayMineBinding;
import app.ui.layout.binding.ItemReadCalendarDaySectionBinding;
import app.ui.layout.binding.ItemReadCalendarMonthBinding;
import app.ui.layout.binding.ItemUserCommentBinding;
import app.ui.layout.binding.ItemUserLikeLessonBinding;
import app.ui.layout.binding.ItemUserSnippetBinding;
import app.ui.layout.binding.LayoutShareActionItemBinding;
import app.ui.layout.binding.LayoutShareContainerBinding;

import java.util.ArrayList;
import java.util.List;

import k.l.b;
import k.l.c;

/**
 * Extends b and overrides a, b and c; the class keeps no instance state, so every instance answers
 * from the one shared static table.
 */
public class DataBinderMapperImpl extends b {

  /**
   * Keyed by R.layout ID, valued by a local number from 1 to 48 that selects a case in b's switch.
   * SparseIntArray.get returns 0 for a missing key, which is why the numbers start at 1: 0 is left
   * to mean that this class does not handle the layout. The initial capacity of 48 is enough for
   * every entry put below. Because the field is public and static, a change to it affects every
   * instance and every caller.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(48);

  static {
    // Entries follow the alphabetical order of the layout names, and the numbers rise by one each
    // time. Adding a layout means adding a put with a new positive number here and a case with
    // that same number in b. A put without a case makes b return null for that layout, and a case
    // without a put can never be reached.
    layoutIds.put(R.layout.activity_article_container, 1);
    layoutIds.put(R.layout.activity_calendar, 2);
    layoutIds.put(R.layout.activity_idea_add, 3);
    layoutIds.put(R.layout.activity_idea_all_list, 4);
    layoutIds.put(R.layout.activity_idea_like_list, 5);
    layoutIds.put(R.layout.activity_idea_view_pager, 6);
    // Like every value here, 7 is only a local switch key: it must be unique in this table and
    // equal to the case number that builds the binding for this layout.
    layoutIds.put(R.layout.activity_loading, 7);
    layoutIds.put(R.layout.activity_read_calendar, 8);
    layoutIds.put(R.layout.activity_user_bind_phone, 9);
    layoutIds.put(R.layout.activity_user_more, 10);
    layoutIds.put(R.layout.activity_user_nick_name_edit, 11);
    layoutIds.put(R.layout.activity_user_password_edit, 12);
    layoutIds.put(R.layout.activity_user_profile, 13);
    layoutIds.put(R.layout.activity_user_setting, 14);
    layoutIds.put(R.layout.activity_user_sign_edit, 15);
    layoutIds.put(R.layout.activity_user_unregister, 16);
    layoutIds.put(R.layout.bottom_menu_container, 17);
    layoutIds.put(R.layout.dialog_pic_selection, 18);
    layoutIds.put(R.layout.dialog_seed_idea_loading, 19);
    layoutIds.put(R.layout.dialog_share_loading, 20);
    layoutIds.put(R.layout.fragment_article_detail, 21);
    layoutIds.put(R.layout.fragment_code_verify, 22);
    layoutIds.put(R.layout.fragment_dialog_my_read_statistic, 23);
    layoutIds.put(R.layout.fragment_dialog_share, 24);
    layoutIds.put(R.layout.fragment_discovery, 25);
    layoutIds.put(R.layout.fragment_home_page, 26);
    layoutIds.put(R.layout.fragment_login_phone, 27);
    layoutIds.put(R.layout.fragment_menu_page, 28);
    layoutIds.put(R.layout.fragment_next_day, 29);
    layoutIds.put(R.layout.fragment_setting_password, 30);
    layoutIds.put(R.layout.fragment_user_comments, 31);
    layoutIds.put(R.layout.fragment_user_like_lessons, 32);
    layoutIds.put(R.layout.fragment_user_snippets, 33);
    layoutIds.put(R.layout.include_common_item_header_layout, 34);
    layoutIds.put(R.layout.include_layout_share_comment, 35);
    layoutIds.put(R.layout.include_layout_share_lesson, 36);
    layoutIds.put(R.layout.include_next_day, 37);
    layoutIds.put(R.layout.item_bottom_menu, 38);
    layoutIds.put(R.layout.item_card_container, 39);
    layoutIds.put(R.layout.item_read_calendar_day, 40);
    layoutIds.put(R.layout.item_read_calendar_day_mine, 41);
    layoutIds.put(R.layout.item_read_calendar_day_section, 42);
    layoutIds.put(R.layout.item_read_calendar_month, 43);
    layoutIds.put(R.layout.item_user_comment, 44);
    layoutIds.put(R.layout.item_user_like_lesson, 45);
    layoutIds.put(R.layout.item_user_snippet, 46);
    layoutIds.put(R.layout.layout_share_action_item, 47);
    // Last entry; 48 matches both the capacity given above and the final case in b.
    layoutIds.put(R.layout.layout_share_container, 48);
  }

  /**
   * Returns a fresh list of capacity 1 holding a new instance of the androidx.databinding base
   * adapters mapper. A new instance is made on each call, and the local layout table is not
   * consulted.
   */
  @Override
  public List<b> a() {
    ArrayList<b> result = new ArrayList<b>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves layoutId through layoutIds, then requires the view's tag to be exactly
   * "layout/<name>_0" for that layout before building the binding. It returns a new binding on a
   * match and null when layoutId is not in the table. It throws RuntimeException when the tag is
   * null and IllegalArgumentException when the tag differs. The bindingComponent is handed
   * unchanged to the binding's constructor.
   */
  @Override
  public ViewDataBinding b(c bindingComponent, View view, int layoutId) {
    // A layout ID that is absent from the table yields 0 here. The check below then skips straight
    // to the final return null without reading the tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so a view without a tag counts as an error
      // only when its layout is handled here.
      final Object tag = view.getTag();
      // This check sits before the switch, so a null tag throws the same RuntimeException
      // whichever of the 48 layouts was requested.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag built from its own layout name with the suffix _0. A view
      // from a different layout, passed with this layoutId, fails the comparison and throws
      // instead of being bound to the wrong class.
      switch(localizedLayoutId) {
        case  1: {
          // The literal is the receiver of equals, so a tag that is not a String, such as an
          // Integer, simply compares false and reaches the throw below instead of raising
          // ClassCastException.
          if ("layout/activity_article_container_0".equals(tag)) {
            // A new binding is constructed on every successful call and nothing is cached, so two
            // calls with the same view return two distinct objects.
            return new ActivityArticleContainerBinding(bindingComponent, view);
          }
          // The message names the layout whose tag was expected and appends the received tag
          // through string concatenation, which uses its toString.
          throw new IllegalArgumentException("The tag for activity_article_container is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_calendar_0".equals(tag)) {
            return new ActivityCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_idea_add_0".equals(tag)) {
            return new ActivityIdeaAddBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_idea_add is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_idea_all_list_0".equals(tag)) {
            return new ActivityIdeaAllListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_idea_all_list is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_idea_like_list_0".equals(tag)) {
            return new ActivityIdeaLikeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_idea_like_list is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_idea_view_pager_0".equals(tag)) {
            return new ActivityIdeaViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_idea_view_pager is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_read_calendar_0".equals(tag)) {
            return new ActivityReadCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_calendar is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_user_bind_phone_0".equals(tag)) {
            return new ActivityUserBindPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_bind_phone is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_user_more_0".equals(tag)) {
            return new ActivityUserMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_more is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_user_nick_name_edit_0".equals(tag)) {
            return new ActivityUserNickNameEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_nick_name_edit is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_user_password_edit_0".equals(tag)) {
            return new ActivityUserPasswordEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_password_edit is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_user_profile_0".equals(tag)) {
            return new ActivityUserProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_user_setting_0".equals(tag)) {
            return new ActivityUserSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_setting is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_user_sign_edit_0".equals(tag)) {
            return new ActivityUserSignEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_sign_edit is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_user_unregister_0".equals(tag)) {
            return new ActivityUserUnregisterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_unregister is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/bottom_menu_container_0".equals(tag)) {
            return new BottomMenuContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_menu_container is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/dialog_pic_selection_0".equals(tag)) {
            return new DialogPicSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pic_selection is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/dialog_seed_idea_loading_0".equals(tag)) {
            return new DialogSeedIdeaLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_seed_idea_loading is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/dialog_share_loading_0".equals(tag)) {
            return new DialogShareLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_loading is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_article_detail_0".equals(tag)) {
            return new FragmentArticleDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_code_verify_0".equals(tag)) {
            return new FragmentCodeVerifyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_code_verify is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_dialog_my_read_statistic_0".equals(tag)) {
            return new FragmentDialogMyReadStatisticBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_my_read_statistic is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_dialog_share_0".equals(tag)) {
            return new FragmentDialogShareBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_share is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_discovery_0".equals(tag)) {
            return new FragmentDiscoveryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
        }
        // For example, a call with R.layout.fragment_home_page finds 26 in the table and lands
        // here. It returns a FragmentHomePageBinding only if the view's tag is exactly
        // "layout/fragment_home_page_0"; a tag of "layout/fragment_home_page_1" throws below.
        case  26: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new FragmentHomePageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new FragmentLoginPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_menu_page_0".equals(tag)) {
            return new FragmentMenuPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_page is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_next_day_0".equals(tag)) {
            return new FragmentNextDayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_next_day is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_setting_password_0".equals(tag)) {
            return new FragmentSettingPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_password is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_user_comments_0".equals(tag)) {
            return new FragmentUserCommentsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_comments is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_user_like_lessons_0".equals(tag)) {
            return new FragmentUserLikeLessonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_like_lessons is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_user_snippets_0".equals(tag)) {
            return new FragmentUserSnippetsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_snippets is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/include_common_item_header_layout_0".equals(tag)) {
            return new IncludeCommonItemHeaderLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_common_item_header_layout is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/include_layout_share_comment_0".equals(tag)) {
            return new IncludeLayoutShareCommentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_share_comment is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/include_layout_share_lesson_0".equals(tag)) {
            return new IncludeLayoutShareLessonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_share_lesson is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/include_next_day_0".equals(tag)) {
            return new IncludeNextDayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_next_day is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/item_bottom_menu_0".equals(tag)) {
            return new ItemBottomMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_menu is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/item_card_container_0".equals(tag)) {
            return new ItemCardContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_card_container is invalid. Received: " + tag);
        }
        // Cases 40 and 41 expect different tags even though the name item_read_calendar_day_mine
        // begins with item_read_calendar_day. Because the match is exact equality, a tag for one
        // of them never matches the other.
        case  40: {
          if ("layout/item_read_calendar_day_0".equals(tag)) {
            return new ItemReadCalendarDayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_read_calendar_day is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/item_read_calendar_day_mine_0".equals(tag)) {
            return new ItemReadCalendarDayMineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_read_calendar_day_mine is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/item_read_calendar_day_section_0".equals(tag)) {
            return new ItemReadCalendarDaySectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_read_calendar_day_section is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/item_read_calendar_month_0".equals(tag)) {
            return new ItemReadCalendarMonthBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_read_calendar_month is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/item_user_comment_0".equals(tag)) {
            return new ItemUserCommentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_user_comment is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/item_user_like_lesson_0".equals(tag)) {
            return new ItemUserLikeLessonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_user_like_lesson is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/item_user_snippet_0".equals(tag)) {
            return new ItemUserSnippetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_user_snippet is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/layout_share_action_item_0".equals(tag)) {
            return new LayoutShareActionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_action_item is invalid. Received: " + tag);
        }
        // Last case. A table value with no matching case leaves the switch without returning and
        // reaches the null below.
        case  48: {
          if ("layout/layout_share_container_0".equals(tag)) {
            return new LayoutShareContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_container is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout IDs missing from the table, and for table values with no case; the caller
    // gets null rather than an exception.
    return null;
  }

  /**
   * Multi-view form of b. It returns null for a null or empty array and, for a layout in the
   * table, requires the first view to carry a tag. After those checks it returns null on every
   * path, so it constructs no binding for any of the 48 layouts.
   */
  @Override
  public ViewDataBinding c(c bindingComponent, View[] views, int layoutId) {
    // The guard runs before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in b: 0 means the layout is not in the table, and the tag is then never
    // examined.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the element at index 0 is read; it must be a non-null view, and the other elements
      // are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in b, a layout from the table whose first view has no tag ends in this
        // RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned whether or not the layout is in the table, since no tag comparison or construction
    // happens in this method.
    return null;
  }

}
