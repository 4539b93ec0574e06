/*
 * Holds typed references to the views of the fragment_article_detail layout, so screen code can
 * reach the header, scroll area, check-in block, comment rows, toolbar, bottom bar and update
 * banner without looking views up. The class only stores the references. ArticleDetailBindingImpl
 * finds each view by id and passes it into the protected constructor. inflate is the entry point
 * that builds that pair from the layout resource. Every field is final and set once, so a
 * reference stays tied to the same view for the life of the inflated tree.
 */
package io.moreless.islanding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.moreless.islanding.R;
import io.moreless.islanding.main.widgets.CustomScrollView;
import io.moreless.islanding.main.widgets.LessonFooter;
import io.moreless.islanding.main.widgets.LessonHeader;
import io.moreless.islanding.main.widgets.foreground.ForegroundImageView;

public abstract class ArticleDetailBinding extends ViewDataBinding {
  /**
   * Slot 36 of the Impl's bindings array, which is found through a numeric resource id rather than
   * an R.id constant.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDayNight;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView dashLine;

  @NonNull
  public final LinearLayout likeThingBottom;

  @NonNull
  public final FrameLayout lessonFrame;

  @NonNull
  public final LessonFooter lessonFooter;

  @NonNull
  public final View goldLine;

  @NonNull
  public final LessonHeader lessonHeader;

  /**
   * The ...Comment1 and ...Comment2 fields form two parallel sets of avatar, name and content,
   * beside commentLayout1 and commentLayout2 (slots 26 and 30); a change to one set usually needs
   * the same change to the other.
   */
  @NonNull
  public final ForegroundImageView itemAvatarComment1;

  @NonNull
  public final ForegroundImageView itemAvatarComment2;

  /**
   * Slot 8, found by a numeric id; it is a separate view from dateText (tv_date), lessonDateText
   * (tv_lesson_date) and checkDateText (tv_check_date).
   */
  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView itemContentComment1;

  @NonNull
  public final TextView itemContentComment2;

  @NonNull
  public final TextView itemNameComment1;

  @NonNull
  public final TextView itemNameComment2;

  /**
   * Slot 9, also found by a numeric id; tvTitle (tv_title) and lessonTitleText (tv_lesson_title)
   * are different TextViews in the same layout.
   */
  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ForegroundImageView avatarView;

  @NonNull
  public final ImageView ideaIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout checkInHintLayout;

  @NonNull
  public final LinearLayout commentLayout1;

  @NonNull
  public final LinearLayout commentLayout2;

  /**
   * The root of the inflated tree. The Impl takes it from slot 0, which mapBindings keeps for the
   * root, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout checkArrowLayout;

  @NonNull
  public final RelativeLayout checkInLayout;

  @NonNull
  public final RelativeLayout nextDayLayout;

  @NonNull
  public final RelativeLayout uncheckArrowLayout;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final LinearLayout tempView;

  @NonNull
  public final TextView thinkView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDate;

  /**
   * Slot 37, found by a numeric id. The same number keys slot 3 in SignDialogBindingImpl, where it
   * becomes SignDialogBinding.hintText.
   */
  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView checkDateText;

  @NonNull
  public final TextView commentSizeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView ideaCountText;

  @NonNull
  public final TextView lessonDateText;

  @NonNull
  public final TextView lessonTitleText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView updateDayText;

  @NonNull
  public final TextView updateHintText;

  @NonNull
  public final TextView updateMoonText;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final TextView writeThoughtText;

  @NonNull
  public final View leftView;

  @NonNull
  public final View rightView;

  @NonNull
  public final View shadowView;

  /**
   * Called only by the Impl subclass. The argument order must match the cast list in
   * ArticleDetailBindingImpl's private constructor exactly. Many parameters share a type
   * (TextView, RelativeLayout, View, LinearLayout), so a swapped pair would still compile but
   * attach the wrong view to a field.
   */
  protected ArticleDetailBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView btnBack, ImageView btnDayNight, ImageView btnShare, TextView dashLine,
      LinearLayout likeThingBottom, FrameLayout lessonFrame, LessonFooter lessonFooter,
      View goldLine, LessonHeader lessonHeader, ForegroundImageView itemAvatarComment1,
      ForegroundImageView itemAvatarComment2, TextView dateLabel, TextView itemContentComment1,
      TextView itemContentComment2, TextView itemNameComment1, TextView itemNameComment2,
      TextView titleLabel, ForegroundImageView avatarView, ImageView ideaIcon, ImageView likeIcon,
      RelativeLayout titleLayout, View lineView, LinearLayout checkInHintLayout,
      LinearLayout commentLayout1, LinearLayout commentLayout2, RelativeLayout rootLayout,
      LinearLayout updateLayout, LottieAnimationView loadingAnimation,
      SmartRefreshLayout refreshLayout, RelativeLayout checkArrowLayout,
      RelativeLayout checkInLayout, RelativeLayout nextDayLayout,
      RelativeLayout uncheckArrowLayout, CustomScrollView scrollView, LinearLayout tempView,
      TextView thinkView, Toolbar toolbar, TextView toolbarDate, TextView toolbarSubtitle,
      TextView checkDateText, TextView commentSizeText, TextView dateText, TextView ideaCountText,
      TextView lessonDateText, TextView lessonTitleText, TextView likeCountText, TextView tvTitle,
      TextView todayText, TextView updateDayText, TextView updateHintText, TextView updateMoonText,
      TextView updateTimeText, TextView writeThoughtText, View leftView, View rightView,
      View shadowView) {
    // The base class gets the binding component and root before any view field is assigned.
    super(_bindingComponent, _root);
    this.btnBack = btnBack;
    this.btnDayNight = btnDayNight;
    this.btnShare = btnShare;
    this.dashLine = dashLine;
    this.likeThingBottom = likeThingBottom;
    this.lessonFrame = lessonFrame;
    this.lessonFooter = lessonFooter;
    this.goldLine = goldLine;
    this.lessonHeader = lessonHeader;
    this.itemAvatarComment1 = itemAvatarComment1;
    this.itemAvatarComment2 = itemAvatarComment2;
    this.dateLabel = dateLabel;
    this.itemContentComment1 = itemContentComment1;
    this.itemContentComment2 = itemContentComment2;
    this.itemNameComment1 = itemNameComment1;
    this.itemNameComment2 = itemNameComment2;
    this.titleLabel = titleLabel;
    this.avatarView = avatarView;
    this.ideaIcon = ideaIcon;
    this.likeIcon = likeIcon;
    this.titleLayout = titleLayout;
    this.lineView = lineView;
    this.checkInHintLayout = checkInHintLayout;
    this.commentLayout1 = commentLayout1;
    this.commentLayout2 = commentLayout2;
    this.rootLayout = rootLayout;
    this.updateLayout = updateLayout;
    this.loadingAnimation = loadingAnimation;
    this.refreshLayout = refreshLayout;
    this.checkArrowLayout = checkArrowLayout;
    this.checkInLayout = checkInLayout;
    this.nextDayLayout = nextDayLayout;
    this.uncheckArrowLayout = uncheckArrowLayout;
    this.scrollView = scrollView;
    this.tempView = tempView;
    this.thinkView = thinkView;
    this.toolbar = toolbar;
    this.toolbarDate = toolbarDate;
    this.toolbarSubtitle = toolbarSubtitle;
    this.checkDateText = checkDateText;
    this.commentSizeText = commentSizeText;
    this.dateText = dateText;
    this.ideaCountText = ideaCountText;
    this.lessonDateText = lessonDateText;
    this.lessonTitleText = lessonTitleText;
    this.likeCountText = likeCountText;
    this.tvTitle = tvTitle;
    this.todayText = todayText;
    this.updateDayText = updateDayText;
    this.updateHintText = updateHintText;
    this.updateMoonText = updateMoonText;
    this.updateTimeText = updateTimeText;
    this.writeThoughtText = writeThoughtText;
    this.leftView = leftView;
    this.rightView = rightView;
    this.shadowView = shadowView;
  }

  /**
   * Inflates fragment_article_detail through DataBindingUtil with attachToRoot false. A non-null
   * root only supplies layout parameters and does not receive the new tree, so the caller must
   * attach getRoot() itself. A null root is allowed. The default binding component is passed on.
   * The cast holds only if the binding that DataBindingUtil creates for this layout is an
   * ArticleDetailBinding.
   */
  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root) {
    return (ArticleDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_article_detail, root, false,
        DataBindingUtil.getDefaultComponent());
  }
}
