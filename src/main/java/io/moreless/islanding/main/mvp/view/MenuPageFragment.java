/*
 * Runs the "me" menu page: it inflates the layout, sets up the theme toggle and the entry buttons,
 * and shows an optional ad card. Most entry buttons open their screen directly or only after a
 * login check. Each time the page resumes it refreshes the user block (name, avatar, likes, days
 * since joining, check-in state) from the current account, or shows a logged-out state. The
 * message icon and red dot are set on resume and again whenever a Prefs event arrives on the event
 * bus. Check-in and the reading-statistics dialog go through the presenter, so attachPresenter
 * must be called before those taps. The lesson callbacks of the home view contract are empty here.
 */
package io.moreless.islanding.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.moreless.islanding.R;
import io.moreless.islanding.app.prefs.Prefs;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.databinding.MenuPageBinding;
import io.moreless.islanding.main.base.BaseFragment;
import io.moreless.islanding.main.mvp.contract.MainContract;
import io.moreless.islanding.main.share.AdManager;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.models.BaseAdConfig;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.UserProfile;
import io.moreless.islanding.ui.activities.LoginPanelActivity;
import io.moreless.islanding.ui.activities.SettingActivity;
import io.moreless.islanding.utils.UsageEvent;
import io.moreless.islanding.utils.EventBus;
import app.args.IntentArgs;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Objects;

public class MenuPageFragment extends BaseFragment implements
        MainContract.HomeView {

    private MenuPageBinding binding;

    /**
     * Set by attachPresenter; onCheckInClick and showUserProfile call it, so it must be attached
     * before the user can reach those views.
     */
    MainContract.Controller presenter;

    @Override
    public final void attachPresenter(MainContract.Controller presenter) {
        // checkNotNull rejects a null presenter at attach time, so a null fails here and not later
        // on a check-in tap.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MenuPageBinding.inflate(inflater, container);
        StatusBarUtil.adjustViewForStatusBar(activity, binding.cardMenu, 1);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The theme toggle is wired only outside the case where night mode type is 2 and it is
        // currently night time. In that case the button keeps its layout defaults and gets no
        // listener. Theme 1 shows a sun that switches to mode 0, and theme 0 shows a moon that
        // switches to mode 1. Any other theme value also leaves the button untouched.
        if (!(AppSettings.getNightModeType() == 2 && DateUtils.isNightTime())) {
            if (AppSettings.getTheme() == 1) {
                binding.btnDayNight.setImageResource(R.drawable.ic_sun);
                binding.btnDayNight.setOnClickListener(MenuPageFragment::switchToLightTheme);
            } else if (AppSettings.getTheme() == 0) {
                binding.btnDayNight.setImageResource(R.drawable.ic_moon);
                binding.btnDayNight.setOnClickListener(MenuPageFragment::switchToDarkTheme);
            }
        }

        binding.btnMessage.setOnClickListener(v -> onMessageClick(v));
        binding.btnMessage.setOnClickListener(v -> onMessageButtonClick(v));
        binding.ivAvatar.setOnClickListener(v -> onAvatarClick(v));
        binding.profileIndex.setOnClickListener(v -> onProfileIndexClick(v));
        binding.profileComment.setOnClickListener(v -> onCommentClick(v));
        binding.profileDaily.setOnClickListener(v -> onDailyClick(v));
        binding.profileCalendar.setOnClickListener(v -> onCalendarClick(v));
        binding.profileSetting.setOnClickListener(v -> onSettingClick(v));
        binding.profileName.setOnClickListener(v -> onNameClick(v));
        // The same entrance animation runs again from onHiddenChanged each time the page is shown.
        animateTranslationY(activity.findViewById(R.id.card_menu));
        // Composed with bindUntilDestroyView so the subscription is tied to this view's lifetime
        // and onPrefsChanged does not touch a binding from a destroyed view.
        EventBus.getInstance().observe(Prefs.class).compose(bindUntilDestroyView()).subscribe(event -> onPrefsChanged(event));
        // Ad slot 4 drives this card. The ad layout and the vBottom spacer are swapped so that
        // exactly one of them is visible.
        BaseAdConfig adConfig = AdManager.getInstance().getAdConfig(4);
        if (adConfig != null && adConfig.isNeedShow()) {
            binding.layoutContent.setVisibility(View.VISIBLE);
            binding.vBottom.setVisibility(View.GONE);
            TextView tvTitle = binding.layoutContent.findViewById(R.id.tv_ad_title);
            ImageView ivLogo = binding.layoutContent.findViewById(R.id.iv_logo);
            TextView tvExplain = binding.layoutContent.findViewById(R.id.tv_ad_explain);
            TextView tvButton = binding.layoutContent.findViewById(R.id.tv_ad_button);
            tvTitle.setText(adConfig.getTitle());
            Glide.with(activity).load(adConfig.getLogo())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivLogo);
            tvTitle.setText(adConfig.getTitle());
            tvExplain.setText(adConfig.getExplain());
            // The button text comes from getButton(), so a config that is shown is expected to
            // carry a button.
            tvButton.setText(adConfig.getButton().getText());
            tvButton.setOnClickListener(v -> onAdClick(adConfig, v));
        } else {
            binding.layoutContent.setVisibility(View.GONE);
            binding.vBottom.setVisibility(View.VISIBLE);
        }
    }

    private static void switchToLightTheme(View view) {
        AppUtils.InstanceHolder.getInstance().setThemeMode(0);
    }

    private static void switchToDarkTheme(View view) {
        AppUtils.InstanceHolder.getInstance().setThemeMode(1);
    }

    private void onMessageClick(View view) {
        if (AppUtils.InstanceHolder.getInstance().checkLogin(getActivity())) {
            Intent intent = new Intent(requireActivity(), NotificationListActivity.class);
            startActivity(intent);
        }
    }

    private void onMessageButtonClick(View view) {
        if (AppUtils.InstanceHolder.getInstance().checkLogin(getActivity())) {
            Intent intent1 = new Intent(requireActivity(), NotificationListActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * Avatar taps send a logged-out user to the login panel and a logged-in user to their own
     * profile, built from the account's user id; onProfileIndexClick behaves the same way.
     */
    private void onAvatarClick(View view) {
        User user = AccountManager.instance.getUser();
        final Intent intent = user == null
                ? new Intent(requireActivity(), LoginPanelActivity.class)
                : IntentArgs.userProfileBuilder(user.getId()).buildIntent(requireActivity());
        startActivity(intent);
    }

    private void onProfileIndexClick(View view) {
        User user = AccountManager.instance.getUser();
        final Intent intent = user == null
                ? new Intent(requireActivity(), LoginPanelActivity.class)
                : IntentArgs.userProfileBuilder(user.getId()).buildIntent(requireActivity());
        startActivity(intent);
    }

    private void onCommentClick(View view) {
        if (AppUtils.InstanceHolder.getInstance().checkLogin(getActivity())) {
            Intent intent = new Intent(requireActivity(), IdeaLikeListActivity.class);
            // The string extra tells the opened list which kind of list to show.
            intent.putExtra("activityType", "like_idea_list");
            startActivity(intent);
        }
    }

    /**
     * The builder is used with its default fields. When it has extras, they go to startActivity as
     * the options bundle.
     */
    private void onDailyClick(View view) {
        ReminderIntents.ReminderIntentBuilder reminderIntent = new ReminderIntents.ReminderIntentBuilder();
        Context context = requireActivity();
        if (reminderIntent.extras == null) {
            context.startActivity(reminderIntent.createIntent(context));
        } else {
            context.startActivity(reminderIntent.createIntent(context), reminderIntent.extras);
        }
        // -1 for both animations keeps the default transition
        if (context instanceof Activity && (reminderIntent.hour != -1 || reminderIntent.minute != -1)) {
            ((Activity) context).overridePendingTransition(reminderIntent.hour, reminderIntent.minute);
        }
    }

    private void onCalendarClick(View view) {
        IntentArgs.readCalendarBuilder("from_menu").start(requireActivity());
    }

    private void onSettingClick(View view) {
        startActivity(new Intent(requireActivity(), SettingActivity.class));
    }

    /**
     * The result of checkLogin is ignored, so this tap does only what checkLogin itself does.
     */
    private void onNameClick(View view) {
        AppUtils.InstanceHolder.getInstance().checkLogin(getActivity());
    }

    /**
     * Events may arrive off the main thread, so the view update is posted to the UI thread. It is
     * skipped when the fragment has no activity.
     */
    private void onPrefsChanged(Prefs event) throws Exception {
        if (activity != null) {
            activity.runOnUiThread(this::updateMessageRedDot);
        }
    }

    /**
     * After the host handles the click, ad slot 4 is disabled and the card is hidden at once. The
     * vBottom spacer stays gone until the view is created again.
     */
    private void onAdClick(BaseAdConfig adConfig, View view) {
        MainActivity activity = (MainActivity) getActivity();
        activity.handleAdClick(adConfig);
        AdManager.getInstance().disableAd(4);
        binding.layoutContent.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so login, logout or profile changes made on other screens appear
        // when the user returns.
        User user = AccountManager.instance.getUser();
        if (user != null) {
            binding.profileName.setText(user.getNickname());
            binding.profileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp20));
            // created_at is in seconds and is scaled to milliseconds. One day is added so the
            // joining day counts as day 1: joining today shows 1, and joining three days ago shows
            // 4.
            binding.tvLikeJoinTime.setText(getResources().getString(R.string.like_join_day, user.getReceived_likes(), DateUtils.daysSince(user.getCreated_at() * 1000L) + 1L));
            binding.rlCheckIn.setVisibility(View.VISIBLE);
            // An empty avatar URL skips loading, so the image view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                Glide.with(activity).load(user.getAvatar())
                        .apply(RequestOptions.circleCropTransform()
                                .placeholder(R.drawable.ic_avatar)
                                .error(R.drawable.ic_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(binding.ivAvatar);
            }
            // last_checkin_time is in seconds. If it falls before today, the check-in button is
            // shown; otherwise the streak count is shown and tapping it opens the statistics
            // dialog. INVISIBLE keeps the hidden view's space so the layout does not shift.
            if (DateUtils.isBeforeToday(user.getLast_checkin_time() * 1000L)) {
                binding.tvCheckIn.setVisibility(View.VISIBLE);
                binding.llCheckInDay.setVisibility(View.INVISIBLE);
                binding.tvCheckIn.setOnClickListener(this::onCheckInClick);
            } else {
                binding.llCheckInDay.setVisibility(View.VISIBLE);
                binding.tvCheckIn.setVisibility(View.INVISIBLE);
                binding.tvCheckInDay.setText(getResources().getString(R.string.check_in_data, user.getCurrent_continuous_checkin_times()));
                binding.llCheckInDay.setOnClickListener(v -> showUserProfile(user, v));
            }
        } else {
            // Logged-out state: check-in row hidden, "login" text in a smaller size, stats cleared
            // and the default avatar drawn circle-cropped.
            binding.rlCheckIn.setVisibility(View.INVISIBLE);
            binding.profileName.setText(getResources().getText(R.string.login));
            binding.profileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.word_x_middle));
            binding.tvLikeJoinTime.setText("");
            Glide.with(activity).load(R.drawable.ic_avatar)
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(binding.ivAvatar);
        }
        if (activity != null) {
            updateMessageRedDot();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the page becomes visible again through show/hide; hiding it runs nothing.
        if (!hidden && activity != null) {
            animateTranslationY(activity.findViewById(R.id.card_menu));
        }
    }

    /**
     * Lesson callbacks of the home view contract are no-ops on this page.
     */
    @Override
    public final void showLessons(List<Lesson> lessons) {

    }

    @Override
    public final void updateLessonStats(String lessonId, LessonStats stats) {

    }

    @Override
    public final void appendLesson(Lesson lesson) {

    }

    @Override
    public final void appendNewLesson(Lesson lesson) {

    }

    private void onCheckInClick(View view) {
        presenter.checkIn();
    }

    /**
     * Wraps the user and the presenter's read-lesson ids into a UserProfile, passes it as the
     * dialog's arguments and shows the dialog. It then re-initialises the status bar and reports a
     * usage event tagged with the page's source label.
     */
    private void showUserProfile(User user, View view) {
        MyReadStatisticDialogFragment fragment = new MyReadStatisticDialogFragment();
        IdResp idResp = presenter.readLessonsId();
        fragment.setArguments(IntentArgs.userProfileArgsBuilder(new UserProfile(user, idResp)).toBundle());
        fragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), null);
        StatusBarUtil.getActivityBar(getActivity()).init();
        new UsageEvent("show_profile_brief").reportFrom(activity, "我页");
    }

    /**
     * All three flags must be true for the gold icon and the red dot. Both preferences default to
     * true when they are unset. For example, show_message_hint = false gives the plain icon with
     * the dot invisible, whatever the other two flags say.
     */
    private void updateMessageRedDot() {
        boolean showRedDot = PreferenceUtils.getBoolean(getContext(), "show_message_hint", true)
                && PreferenceUtils.getBoolean(getContext(), "reply_notification", true)
                && AppSettings.isReplyNotificationEnabled();
        binding.btnMessage.setBackground(showRedDot
                ? getResources().getDrawable(R.drawable.ic_message_gold)
                : getResources().getDrawable(R.drawable.ic_message));
        binding.ivMessageRedDot.setVisibility(showRedDot ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Casts the host, so this fragment assumes it is hosted by MainActivity.
     */
    @Override
    public final MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
