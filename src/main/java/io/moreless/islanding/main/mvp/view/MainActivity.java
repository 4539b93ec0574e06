/*
 * Main screen that hosts three tab fragments (home, discovery, menu) in one frame and swaps them
 * from the bottom navigation bar by hiding and showing, tagging each as "flag" plus its index.
 * onCreate builds the injector, which must run before the first switchFragment call because that
 * call binds mainPresenter to the shown fragment. currentTabIndex and the fragments array are
 * shared by onCreate, onTabSelected, switchFragment, recreate and onSaveInstanceState. The
 * activity also refreshes its background every second, keeps a red-dot badge on the third tab in
 * step with preferences and bus events, shows a first-run consent dialog for some distribution
 * channels, and turns ad button taps into share, clipboard or app store actions.
 */
package io.moreless.islanding.main.mvp.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meituan.android.walle.WalleChannelReader;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.moreless.islanding.R;
import io.moreless.islanding.app.prefs.Prefs;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.MainInjectorImpl;
import io.moreless.islanding.main.di.ModuleProviders6;
import io.moreless.islanding.main.mvp.contract.MainContract;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.DialogHelper;
import io.moreless.islanding.main.share.DismissClickListener;
import io.moreless.islanding.main.share.GoldLinkSpan;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.share.ShareDispatcher;
import io.moreless.islanding.main.share.ShareUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.models.BaseAdConfig;
import io.moreless.islanding.models.CopyTextWeChat;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.models.ShareADImageWeChatFriend;
import io.moreless.islanding.models.ShareADImageWeChatMoment;
import io.moreless.islanding.models.ShareEntity;
import io.moreless.islanding.ui.activities.UserContractActivity;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.utils.IntentUtils;
import io.moreless.islanding.utils.ToastUtils;
import dagger.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity<MainContract.Controller> implements MainContract.HomeView {

    /**
     * Nothing in this class assigns it, and attachPresenter ignores its argument; it must be
     * non-null before switchFragment or onNewIntent run, since both dereference it.
     */
    public MainContract.Controller mainPresenter;

    /**
     * Index 0 is home, 1 discovery, 2 menu; the same index is the suffix of the fragment tag and
     * the tab position used by onTabSelected.
     */
    private Fragment[] fragments;

    private BottomNavigationView bottomNavigation;
    private View messageBadgeView;
    /**
     * Tab shown now; switchFragment updates it, and onSaveInstanceState saves it.
     */
    private int currentTabIndex = 0;
    /**
     * Holds only the tab restored from a saved state; -1 means nothing was restored, so onCreate
     * falls back to tab 0.
     */
    private int currentIndex = -1;
    public HomePageFragment homePageFragment;

    private DiscoveryFragment discoveryFragment;
    private MenuPageFragment menuPageFragment;
    private RelativeLayout mainContent;
    /**
     * Both subscriptions are disposed in onDestroy; prefsDisposable stays null unless onViewReady
     * ran.
     */
    private Disposable timerDisposable;
    private Disposable prefsDisposable;


    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        setContentView(R.layout.activity_main);
        onLoadStart();

        // Build the injection component and inject this activity
        ServiceProvider appComponent = ComponentHolder.component;
        MainInjectorImpl.Builder builder = new MainInjectorImpl.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.mainModule = Preconditions.checkNotNull(new ModuleProviders6());
        if (builder.mainModule == null) {
            builder.mainModule = new ModuleProviders6();
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        // Injection has to finish here, before switchFragment below calls mainPresenter.bindView.
        new MainInjectorImpl(builder, (byte) 0).inject(this);

        mainContent = (RelativeLayout) findViewById(R.id.main_content);
        applyBackground(mainContent);

        // Emits first one second after subscribing, then every second on the main thread, so
        // applyBackground may touch views directly.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);


        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this::onTabSelected);

        // After recreation the fragment manager brings back the old fragments under tags flag0 to
        // flag2. They are removed synchronously so fresh instances replace them; without the
        // immediate commit, switchFragment would still find a tag and skip adding the new
        // fragment, leaving an empty frame.
        if (onSavedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag("flag0");
            discoveryFragment = (DiscoveryFragment) getSupportFragmentManager().findFragmentByTag("flag1");
            menuPageFragment = (MenuPageFragment) getSupportFragmentManager().findFragmentByTag("flag2");
            if (homePageFragment != null) transaction.remove(homePageFragment);
            if (discoveryFragment != null) transaction.remove(discoveryFragment);
            if (menuPageFragment != null) transaction.remove(menuPageFragment);
            transaction.commitNowAllowingStateLoss();
            // Reads the value onSaveInstanceState wrote from currentTabIndex.
            currentIndex = onSavedInstanceState.getInt("currentIndex");
        }

        homePageFragment = new HomePageFragment();
        discoveryFragment = new DiscoveryFragment();
        // The discovery presenter is built and starts loading recommendations before the fragment
        // is ever added or shown.
        discoveryFragment.initPresenter();
        discoveryFragment.presenter.loadRecommend();
        menuPageFragment = new MenuPageFragment();
        fragments = new Fragment[]{homePageFragment, discoveryFragment, menuPageFragment};
        // currentTabIndex is still 0 here, so a restored menu tab gives switchFragment(0, 2): home
        // is hidden, menu is added and shown, and currentTabIndex becomes 2.
        switchFragment(currentTabIndex, currentIndex == -1 ? 0 : currentIndex);

        // The first child of the navigation view is its menu view; child 2 of that is the third
        // (menu) tab. The badge is inflated without attaching, then added to that item so
        // updateMessageRedDot can toggle its dot.
        BottomNavigationMenuView bottomNavigationView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationView.getChildAt(2);
        messageBadgeView = LayoutInflater.from(this).inflate(R.layout.menu_badge, bottomNavigationView, false);
        itemView.addView(messageBadgeView);

        String data = getIntent().getStringExtra("umeng_display_type");

        // Only the exact value "notification" opens the notification list on top of this screen; a
        // missing extra does nothing.
        if (!TextUtils.isEmpty(data) && data.equals("notification")) {
            Log.d("umengMessage", "MainUMENG_NOTIFICATION");
            startActivity(new Intent(this, NotificationListActivity.class));
        }

        String channel = WalleChannelReader.getChannel(this);
        // The dialog appears only while "is_first" is still true (default true) and the channel is
        // known and not one of the two excluded names; a null channel skips it.
        if (PreferenceUtils.getBoolean(this, "is_first", true)
                && channel != null && !"Unknown".equals(channel) && !"Umeng".equals(channel)) {
            DialogHelper dialogHelper = DialogHelper.getInstance();
            Consumer<Object> openPrivacyPolicy = this::onPrivacyPolicyShown;
            Consumer<Object> openUserAgreement = this::onUserAgreementShown;
            Consumer<Object> acceptPrivacy = this::onPrivacyAccepted;
            Consumer<Object> rejectPrivacy = this::onPrivacyRejected;
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.customView(R.layout.dialog_pravicy, false);
            // With both cancel paths off, only the two buttons wired below can close the dialog.
            dialogBuilder.cancelable(false);
            dialogBuilder.canceledOnTouchOutside(false);
            MaterialDialog dialog = dialogBuilder.build();
            TextView description = (TextView) dialog.getCustomView().findViewById(R.id.tv_description);
            SpannableString spannable = new SpannableString(description.getText());
            GoldLinkSpan privacyLink = new GoldLinkSpan(dialogHelper, this, openPrivacyPolicy);
            GoldLinkSpan agreementLink = new GoldLinkSpan(dialogHelper, this, openUserAgreement);
            // Clickable ranges of the two agreement titles in the description text
            spannable.setSpan(privacyLink, 40, 46, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(agreementLink, 47, 53, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            description.setText(spannable);
            description.setMovementMethod(LinkMovementMethod.getInstance());
            // Cancel leads to onPrivacyRejected and confirm to onPrivacyAccepted, each given the
            // dialog as well.
            dialog.getCustomView().findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(dialogHelper, rejectPrivacy, dialog));
            dialog.getCustomView().findViewById(R.id.tv_confirm).setOnClickListener(new DismissClickListener(dialogHelper, acceptPrivacy, dialog));
            dialog.show();
        }


        // Asks for both storage permissions in one request; RxPermissions emits a single combined
        // Boolean, which onPermissionResult receives.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(MainActivity::onPermissionResult);
    }

    private void onTimerTick(Long aLong) throws Exception {
        applyBackground(mainContent);
    }

    /**
     * Returning true lets the bar mark the item selected; unknown items return false. A tab switch
     * happens only when the chosen tab differs from currentTabIndex.
     */
    private boolean onTabSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                if (currentTabIndex != 0) {
                    switchFragment(currentTabIndex, 0);
                    currentTabIndex = 0;
                } else {
                    // double click check
                    if (!AppUtils.InstanceHolder.getInstance().isDoubleClick()) {
                        // Jump to the last lesson, skipping a trailing ad
                        if (homePageFragment != null && homePageFragment.binding != null
                                && homePageFragment.adapter != null && homePageFragment.adapter.lessons != null
                                && homePageFragment.adapter.lessons.size() != 0) {
                            // Target is the last lesson, or the one before it when the last is an
                            // ad. With 5 lessons ending in an ad, count is 3; with 2 lessons
                            // ending in an ad, size is not above 2, so count is 1, the ad itself;
                            // with 5 plain lessons, count is 4.
                            int count = 0;
                            if (homePageFragment.adapter.lessons.get(homePageFragment.adapter.lessons.size() - 1).is_ad()) {
                                if (homePageFragment.adapter.lessons.size() > 2)
                                    count = homePageFragment.adapter.lessons.size() - 2;
                                else
                                    count = homePageFragment.adapter.lessons.size() - 1;
                            } else {
                                count = homePageFragment.adapter.lessons.size() - 1;
                            }
                            homePageFragment.binding.viewPager.setCurrentItem(count);
                        }
                    }
                }
                return true;
            case R.id.navigation_discovery:
                if (currentTabIndex != 1) {
                    switchFragment(currentTabIndex, 1);
                    currentTabIndex = 1;
                }
                return true;
            case R.id.navigation_menu:
                if (currentTabIndex != 2) {
                    switchFragment(currentTabIndex, 2);
                    currentTabIndex = 2;
                }
                return true;
            default:
                return false;
        }
    }



    private void onPrivacyPolicyShown(Object o) throws Exception {
        startActivity(new Intent(MainActivity.this, UserContractActivity.class)
                .putExtra("agreement_type", "privacy_agreement"));
    }

    private void onUserAgreementShown(Object o) throws Exception {
        startActivity(new Intent(MainActivity.this, UserContractActivity.class)
                .putExtra("agreement_type", "terms_service"));
    }

    /**
     * Clearing "is_first" keeps the dialog from showing on later launches.
     */
    private void onPrivacyAccepted(Object o) throws Exception {
        PreferenceUtils.putBoolean2(this, "is_first", false);
        submitPolicyGrant(true);
    }

    /**
     * "is_first" is left true, so a later launch shows the dialog again.
     */
    private void onPrivacyRejected(Object o) throws Exception {
        submitPolicyGrant(false);
        finish();
    }

    /**
     * Reports the consent choice to MobSDK; neither callback acts on the outcome.
     */
    private void submitPolicyGrant(boolean granted) {
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            @Override
            public final void onComplete(Void data) {
            }

            @Override
            public final void onFailure(Throwable t) {
            }
        });
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Each Prefs event on the bus refreshes the badge; the subscription is kept so onDestroy
        // can dispose it.
        prefsDisposable = EventBus.Holder.getInstance().observe(Prefs.class)
                .doOnNext(this::onAppEvent)
                .subscribe();
    }

    private void onAppEvent(Prefs prefs) throws Exception {
        // Posting through runOnUiThread keeps the view change on the main thread whichever thread
        // delivers the event.
        runOnUiThread(this::updateMessageRedDot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the badge each time the screen returns to the front.
        updateMessageRedDot();
    }

    private void updateMessageRedDot() {
        // Skipped until onCreate has inflated the badge.
        if (messageBadgeView == null) return;

        boolean isReplyNotification = false;
        // The dot shows only when "show_message_hint" and "reply_notification" are both true (each
        // defaults to true) and there are unread replies; any false hides it.
        if (PreferenceUtils.getBoolean(this, "show_message_hint", true)) {
            if (PreferenceUtils.getBoolean(MainActivity.this, "reply_notification", true)) {
                if (AppSettings.hasUnreadReplies()) {
                    isReplyNotification = true;
                }
            }
        }
        messageBadgeView.findViewById(R.id.iv_message_red_dot).setVisibility(
                isReplyNotification ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent delivered to this running activity makes the presenter open the first
        // lesson.
        mainPresenter.openFirstLesson();
    }

    /**
     * Hides the old tab, adds the new one once, binds the presenter, shows it, then runs the
     * transaction at once so the fragment is attached before returning.
     */
    private void switchFragment(int fromPosition, int toPosition) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[fromPosition]);
        // Checking both the instance and the tag keeps a second copy from being added.
        if (!fragments[toPosition].isAdded() && getSupportFragmentManager().findFragmentByTag("flag" + toPosition) == null) {
            transaction.add(R.id.frame_content, fragments[toPosition], "flag" + toPosition);
        }
        // the discovery tab does not take the presenter's view
        if (toPosition != 1) {
            // The cast needs the home and menu fragments to implement MainContract.HomeView, or it
            // throws ClassCastException.
            mainPresenter.bindView((MainContract.HomeView) fragments[toPosition]);
        }
        transaction.show(fragments[toPosition]).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        currentTabIndex = toPosition;
        // Reapplies the transparent navigation bar after each switch.
        StatusBarUtil.getActivityBar(this).transparentNavigationBar().init();
    }


    @Override
    public void recreate() {
        // Removes all three fragments before recreating so the new instance does not restore them
        // on top of its own. Any exception, including fragments still being null, is swallowed so
        // super.recreate always runs.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
        }

        super.recreate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "currentIndex", which onCreate reads back.
        outState.putInt("currentIndex", currentTabIndex);
    }

    private static void onPermissionResult(Boolean granted) throws Exception {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-second background refresh and the Prefs subscription so neither outlives
        // the activity.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (prefsDisposable != null && !prefsDisposable.isDisposed()) {
            prefsDisposable.dispose();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the same fade animation on exit that onCreate uses on entry.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * The lesson callbacks do nothing here; switchFragment binds the presenter to the fragments,
     * not to this activity.
     */
    @Override
    public final void showLessons(List<Lesson> lessons) {

    }

    @Override
    public final void appendLesson(Lesson lesson) {

    }

    @Override
    public final void appendNewLesson(Lesson lesson) {

    }

    @Override
    public final void updateLessonStats(String id, LessonStats lessonStats) {

    }

    @Override
    public final void attachPresenter(MainContract.Controller mainPresenter) {

    }


    @Override
    public final MainActivity getMainActivity() {
        return this;
    }


    /**
     * Dispatches on the ad button type, passing the button's function string to each action: 4
     * copies text and opens the chat app, 2 shares a friend image entity, 3 shares a moment image
     * entity through the same method, 1 opens the app store; other types do nothing. ad and its
     * button must be non-null.
     */
    public final void handleAdClick(BaseAdConfig ad) {
        switch (ad.getButton().getType()) {
            case 4:
                this.copyTextToWeChat(new CopyTextWeChat(ad.getButton().getFunction()),ad.getButton().getFunction());
                break;
            case 2:
                this.shareToWeChatFriend(new ShareADImageWeChatFriend(ad.getButton().getFunction()),ad.getButton().getFunction());
                break;
            case 3:
                this.shareToWeChatFriend(new ShareADImageWeChatMoment(ad.getButton().getFunction()),ad.getButton().getFunction());
                break;
            case 1:
                IntentUtils.openAppStore(this,ad.getButton().getFunction());
                break;
            default:
                break;
        }
    }

    private void shareToWeChatFriend(ShareEntity shareEntity,String function) {
        // Uses the first platform found for the entity; an empty list shows the not-installed
        // toast.
        List<ShareOption> sharePlatforms = ShareUtils.getSharePlatforms(this, shareEntity);
        if (sharePlatforms.size() > 0) {
            ShareDispatcher shareDispatcher = new ShareDispatcher(this, shareEntity, sharePlatforms.get(0),function);
            shareDispatcher.execute();
        } else {
            ToastUtils.showResource(R.string.we_chat_not_installed);
        }
    }

    private void copyTextToWeChat(ShareEntity shareEntity,String text) {
        // The platform list is only checked for presence; if present, the hint is shown, the text
        // copied to the clipboard, then the chat app launched.
        List<ShareOption> sharePlatforms = ShareUtils.getSharePlatforms(this, shareEntity);
        if (sharePlatforms.size() > 0) {
            ToastUtils.showResource(R.string.go_to_we_chat_attention_hint);
            AppUtils.InstanceHolder.getInstance().copyToClipboard(text,this);
            IntentUtils.launchWeChat(this);
        } else {
            ToastUtils.showResource(R.string.we_chat_not_installed);
        }

    }
}
