/*
 * Shows one user's profile screen: a header with name, signature, avatar and statistics, and three
 * tabs that hold that user's comments, liked lessons and excerpts as fragments. onCreate injects
 * the presenter and attaches this view to it, closes the screen on an empty user id, and wires the
 * click handlers. It then adds all three fragments and asks the presenter to load the profile and
 * the snippet count. showUserProfile and the three count setters fill the header statistics and
 * tab labels, and switchTab routes tab clicks into updateTabs. A blur overlay covers the screen
 * while the activity is paused.
 */
package io.moreless.islanding.main.mvp.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

import app.args.IntentArgs;
import io.moreless.islanding.R;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.databinding.ProfileBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.UserProfileInjectorImpl;
import io.moreless.islanding.main.di.ViewModule;
import io.moreless.islanding.main.event.Placeholder;
import io.moreless.islanding.main.mvp.contract.UserProfileContract;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.UserProfile;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.utils.GlideRxExtensionsKt;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * The class also receives the idea, like and excerpt counts through IdeaCountListener.
 */
public final class UserProfileActivity extends BaseActivity<UserProfileContract.Presenter> implements UserProfileContract.IdeaCountListener {

    /**
     * Id of the profile's user; onCreate closes the screen when it is empty and otherwise hands it
     * to the presenter, from which the fragment arguments read it back.
     */
    public String userId;
    /**
     * Filled by the injector in onCreate; any code that runs before that point sees null here.
     */
    @Inject
    public UserProfileContract.Presenter mPresenter;
    /**
     * Binding for activity_user_profile, set first in onCreate; all view access in this class goes
     * through it, and it stays null until then.
     */
    private ProfileBinding mBinding;
    /**
     * The three tab fragments share frame_content and are created once in onCreate; switching tabs
     * only shows and hides them and never replaces them.
     */
    private UserCommentsFragment mUserCommentsFragment;
    private UserLikeLessonsFragment mUserLikeLessonsFragment;
    private UserExcerptFragment mUserExcerptFragment;

    /**
     * Static bridge for the tab click handlers; they are separate classes and cannot call the
     * private updateTabs.
     */
    public static final void switchTab(UserProfileActivity activity, int index) {
        activity.updateTabs(index);
    }

    /**
     * Static bridge to the private showUserInfo; the bus callback in onViewReady uses it to redraw
     * the header.
     */
    public static final void refreshUser(UserProfileActivity activity, User user) {
        activity.showUserInfo(user);
    }

    /**
     * Returns the binding, which is null until onCreate has set it.
     */
    public static final ProfileBinding getBinding(UserProfileActivity activity) {
        return activity.mBinding;
    }

    /**
     * Accessor that the avatar click handler and the bus callback use to reach the presenter.
     */
    public final UserProfileContract.Presenter getMPresenter() {
        return mPresenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because the listeners, fragment setup and header text below all read
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_profile);

        // Builds the injector from the shared app component and a ViewModule to fill mPresenter;
        // without it, attachView on the next line would fail on a null presenter.
        UserProfileInjectorImpl.builder().setAppComponent(ComponentHolder.getComponent())
                .setUserProfileModule(new ViewModule()).build().inject(this);

        // Attaches this activity as the presenter's view before setUserId and the load calls
        // below.
        mPresenter.attachView(this);

        // userId is read right after this call, so this call has to supply it.
        IntentArgs.readUserId(this);

        // An empty id means there is no user to show: a short toast appears, the activity
        // finishes, and the return skips all setup, so no listeners, fragments or loads exist for
        // this instance.
        if (userId.isEmpty()) {
            ToastUtils.showShort(getString(R.string.user_not_exist));
            finish();
            return;
        }

        // The fragment arguments below read the id back through getUserId, so it must be stored
        // before they are built.
        mPresenter.setUserId(userId);

        // Each listener keeps a reference to this activity and calls back into it: back finishes,
        // edit opens settings, the avatar opens the image viewer, and the three tab labels switch
        // to indices 0, 1 and 2.
        mBinding.btnBack.setOnClickListener(new BackClickListener(this));
        mBinding.tvEdit.setOnClickListener(new EditClickListener(this));
        mBinding.ivAvatar.setOnClickListener(new AvatarClickListener(this));
        mBinding.scrollContainer.setOnScrollChangeListener(new ScrollChangeListener(this));
        mBinding.tvTabIdea.setOnClickListener(new IdeaTabClickListener(this));
        mBinding.tvTabLike.setOnClickListener(new LikeTabClickListener(this));
        mBinding.tvTabSnippet.setOnClickListener(new SnippetTabClickListener(this));

        StatusBarUtil.adjustViewForStatusBar(this, mBinding.frameLayout, 5);

        // Each tab fragment receives the same user id in its arguments, but each through a
        // different IntentArgs builder.
        mUserCommentsFragment = new UserCommentsFragment();
        mUserCommentsFragment.setArguments(IntentArgs.userIdBuilder(mPresenter.getUserId()).toBundle());

        mUserLikeLessonsFragment = new UserLikeLessonsFragment();
        mUserLikeLessonsFragment.setArguments(IntentArgs.userIdSecondBuilder(mPresenter.getUserId()).toBundle());

        mUserExcerptFragment = new UserExcerptFragment();
        mUserExcerptFragment.setArguments(IntentArgs.userIdAltBuilder(mPresenter.getUserId()).toBundle());

        // All three tabs are added; only the comments tab starts visible
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, mUserCommentsFragment)
                .add(R.id.frame_content, mUserLikeLessonsFragment)
                .add(R.id.frame_content, mUserExcerptFragment)
                .hide(mUserLikeLessonsFragment)
                .hide(mUserExcerptFragment)
                .commit();

        applyBackground(mBinding.getRoot());

        // The edit label appears only on the viewer's own profile, as decided by the presenter's
        // isCurrentUser.
        mBinding.tvEdit.setVisibility(mPresenter.isCurrentUser() ? View.VISIBLE : View.GONE);

        // Fills the statistics line with zeros until showUserProfile replaces them; the
        // own-profile format takes four values and the other-user format three, because the
        // read-lessons count is given only for one's own profile.
        if (mPresenter.isCurrentUser()) {
            mBinding.tvStatistic.setText(getString(R.string.user_statistic,
                                                   0,
                                                   0,
                                                   0,
                                                   0));
        } else {
            mBinding.tvStatistic.setText(getString(R.string.user_statistic_other,
                                                   0,
                                                   0,
                                                   0));
        }

        // The transaction above already hid the other two fragments, so this mainly marks the
        // first tab label as selected.
        updateTabs(0);

        // Loading starts only after every view, listener and fragment above is set up.
        mPresenter.loadProfile();
        mPresenter.loadSnippetsCount();

        // On one's own profile the liked-lessons fragment gets setShowEmpty(false); for other
        // users, showUserProfile sets it from who_see_my_favourite instead.
        if (mPresenter.isCurrentUser() && mUserLikeLessonsFragment != null) {
            mUserLikeLessonsFragment.setShowEmpty(false);
        }
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();

        // This listens to every bus event until destroy. Only Placeholder events on the viewer's
        // own profile make the header and the presenter re-read the signed-in account's user.
        EventBus.getInstance().observe(Object.class)
                .compose(bindUntilDestroy())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The header is redrawn first from the account's user, and then the
                        // presenter is given the same user, so a later avatar click reads the
                        // updated user.
                        if (o instanceof Placeholder && getMPresenter().isCurrentUser()) {
                            refreshUser(UserProfileActivity.this, AccountManager.instance.getUser());
                            getMPresenter().setUser(AccountManager.instance.getUser());
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Clears all three label selections, then selects the label for index and commits one
     * transaction that shows the chosen fragment and hides the others that are not already hidden.
     * Index 0 is comments, 1 is liked lessons and 2 is excerpts; any other index leaves every
     * label unselected and commits nothing. For example, going from tab 0 to tab 2 shows excerpts
     * and hides comments, while liked lessons, already hidden, is left out of the transaction.
     */
    private void updateTabs(int index) {
        mBinding.tvTabIdea.setSelected(false);
        mBinding.tvTabLike.setSelected(false);
        mBinding.tvTabSnippet.setSelected(false);
        switch (index) {
            case 0:
                mBinding.tvTabIdea.setSelected(true);
                if (mUserCommentsFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                            .show(mUserCommentsFragment);
                    if (!mUserLikeLessonsFragment.isHidden() && mUserLikeLessonsFragment != null) {
                        transaction.hide(mUserLikeLessonsFragment);
                    }
                    if (!mUserExcerptFragment.isHidden() && mUserExcerptFragment != null) {
                        transaction.hide(mUserExcerptFragment);
                    }
                    transaction.commit();
                }
                break;
            case 1:
                mBinding.tvTabLike.setSelected(true);
                if (mUserLikeLessonsFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                            .show(mUserLikeLessonsFragment);
                    if (!mUserCommentsFragment.isHidden() && mUserCommentsFragment != null) {
                        transaction.hide(mUserCommentsFragment);
                    }
                    if (!mUserExcerptFragment.isHidden() && mUserExcerptFragment != null) {
                        transaction.hide(mUserExcerptFragment);
                    }
                    transaction.commit();
                }
                break;
            case 2:
                mBinding.tvTabSnippet.setSelected(true);
                if (mUserExcerptFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                            .show(mUserExcerptFragment);

                    if (!mUserLikeLessonsFragment.isHidden() && mUserLikeLessonsFragment != null) {
                        transaction.hide(mUserLikeLessonsFragment);
                    }

                    if (!mUserCommentsFragment.isHidden() && mUserCommentsFragment != null) {
                        transaction.hide(mUserCommentsFragment);
                    }

                    transaction.commit();
                }

                break;
        }
    }

    /**
     * The excerpt tab label is made visible only here, once a count arrives, and its text comes
     * from the excerpt_count format.
     */
    @Override
    public final void setExcerptCount(int count) {
        mBinding.tvTabSnippet.setVisibility(View.VISIBLE);
        mBinding.tvTabSnippet.setText(getString(R.string.excerpt_count, count));
    }

    /**
     * Only the text changes here; unlike the other two tabs, this class never sets the idea tab's
     * visibility.
     */
    @Override
    public final void setIdeaCount(int count) {
        mBinding.tvTabIdea.setText(getString(R.string.idea_count, count));
    }

    /**
     * The like tab label is made visible only here, once a count arrives, and its text comes from
     * the like_count format.
     */
    @Override
    public final void setLikeCount(int count) {
        mBinding.tvTabLike.setVisibility(View.VISIBLE);
        mBinding.tvTabLike.setText(getString(R.string.like_count, count));
    }

    /**
     * Redraws the header from the loaded profile's user, then replaces the zero statistics set in
     * onCreate with real values.
     */
    @Override
    public final void showUserProfile(UserProfile userProfile) {
        showUserInfo(userProfile.getUser());
        // Own profile: words, received likes, read lessons and check-in total; for other users the
        // read-lessons value is left out.
        if (mPresenter.isCurrentUser()) {
            mBinding.tvStatistic.setText(getString(R.string.user_statistic,
                                                   userProfile.getUser().getWords_count(),
                                                   userProfile.getUser().getReceived_likes(),
                                                   userProfile.getReadLessonsCount(),
                                                   userProfile.getUser().getSum_checkin_times()));
        } else {
            mBinding.tvStatistic.setText(getString(R.string.user_statistic_other,
                                                   userProfile.getUser().getWords_count(),
                                                   userProfile.getUser().getReceived_likes(),
                                                   userProfile.getUser().getSum_checkin_times()));
        }

        // On another user's profile, the liked-lessons fragment shows its empty state only when
        // who_see_my_favourite equals 1.
        if (!mPresenter.isCurrentUser() && mUserLikeLessonsFragment != null) {
            mUserLikeLessonsFragment.setShowEmpty(userProfile.getUser().getWho_see_my_favourite() == 1);
        }
    }

    /**
     * A null user clears the three text views by passing null to setText and takes the
     * default-avatar branch.
     */
    private void showUserInfo(User user) {
        mBinding.tvName.setText(user == null ? null : user.getNickname());
        mBinding.tvHeaderName.setText(user == null ? null : user.getNickname());
        mBinding.tvSignature.setText(user == null ? null : user.getSign());
        // A non-null avatar string is loaded through the Glide extension; otherwise the bundled
        // ic_avatar drawable is loaded with a circle crop.
        if ((user == null ? null : user.getAvatar()) != null) {
            GlideRxExtensionsKt.loadImage(mBinding.ivAvatar, user.getAvatar());
        } else {
            RequestBuilder<Drawable> avatarRequest = Glide.with(mBinding.ivAvatar)
                    .load(R.drawable.ic_avatar)
                    .apply(RequestOptions.circleCropTransform());
            avatarRequest.into(mBinding.ivAvatar);
        }
    }

    /**
     * Hides the blur overlay and sets its radius back to 0 before the base onResume runs.
     */
    @Override
    public final void onResume() {
        mBinding.blurView.setBlurRadius(0);
        mBinding.blurView.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * After the base onPause, the overlay is shown at blur radius 60, so the screen looks blurred
     * while the activity is not in front.
     */
    @Override
    public final void onPause() {
        super.onPause();
        mBinding.blurView.setBlurRadius(60);
        mBinding.blurView.setVisibility(View.VISIBLE);
    }
}
