/*
 * Wraps ApiService user endpoints as RxJava Singles and keeps AccountManager's signed-in user in
 * step with the responses. Most calls add a doOnSuccess consumer that stores the returned User,
 * then compose RxGlide.defaultTransformer. refreshUser and getSnippetsCount skip that transformer,
 * leaving scheduling to the caller. The nested Function classes map a login body to the matching
 * repository login call but store nothing, so the User is saved only when one of the Consumer
 * classes is attached to the chain.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.CountResp;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.FacebookLoginBody;
import io.moreless.islanding.models.body.GoogleBody;
import io.moreless.islanding.models.body.WechatLoginBody;
import io.moreless.islanding.models.body.WeiboBody;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserUseCase {

    /**
     * Every request goes through this service; the login mappers reach it through their stored
     * UserUseCase.
     */
    public final ApiService repository;

    public UserUseCase(@NotNull ApiService repository) {
        this.repository = repository;
    }

    /**
     * Reads AccountManager's current user at call time. With nobody signed in the compared id is
     * null, so any non-null userId gives false.
     */
    public static boolean isCurrentUser(@NotNull String userId) {
        User user = AccountManager.instance.getUser();
        return Intrinsics.areEqual(user != null ? user.getId() : null, userId);
    }

    @NotNull
    public final Single<User> updateUser(@NotNull Map<String, ?> updateFields) {
        // doOnSuccess sits upstream of the transformer, so the updated User is stored before any
        // subscriber receives it. On error nothing is stored.
        final Single<User> result = repository.updateUser((Map) updateFields).doOnSuccess((Consumer<? super User>) UpdateUserConsumer.instance).compose((SingleTransformer) RxGlide.defaultTransformer());
        return result;
    }

    /**
     * Reads from fetchReadLessonIds.
     */
    @NotNull
    public final Single<IdResp> fetchReadLessonIds() {
        final Single<IdResp> result = repository.fetchReadLessonIds().compose((SingleTransformer) RxGlide.defaultTransformer());
        return result;
    }

    @NotNull
    public final Single<IdResp> loadReadLessonIds() {
        // Same shape as fetchReadLessonIds, but calls the repository's loadReadLessonIds endpoint.
        final Single<IdResp> result = repository.loadReadLessonIds().compose((SingleTransformer) RxGlide.defaultTransformer());
        return result;
    }

    /**
     * Reloads the signed-in user; UserConsumer stores it in AccountManager. Schedulers are left to
     * the caller.
     */
    @NotNull
    public final Single<User> refreshUser() {
        final Single<User> result = repository.fetchUser().doOnSuccess((Consumer<? super User>) UserConsumer.instance);
        return result;
    }

    /**
     * UserInfoConsumer stores the User only when userId is the signed-in user.
     */
    @NotNull
    public final Single<User> getUserInfo(@NotNull String userId) {
        // A new consumer is created for each call because it carries the requested userId.
        final Single<User> result = repository.fetchUserProfile(userId).doOnSuccess(new UserInfoConsumer<>(this, userId)).compose((SingleTransformer) RxGlide.defaultTransformer());
        return result;
    }

    @NotNull
    public final Single<CountResp> getSnippetsCount(@NotNull String userId) {
        // Returned exactly as the repository gives it, with no transformer and no side effect, so
        // the caller picks the schedulers.
        return repository.fetchSnippetsCount(userId);
    }

    /**
     * Forwards the Facebook body to the repository's login call; the User that comes back is not
     * stored here.
     */
    public static final class FacebookLoginMapper<T, R> implements Function<FacebookLoginBody, Single<User>> {

        final UserUseCase userUseCase;

        public FacebookLoginMapper(UserUseCase userUseCase) {
            this.userUseCase = userUseCase;
        }

        @Override
        public final Single<User> apply(@NotNull FacebookLoginBody it) {
            return userUseCase.repository.loginWithFacebook(it);
        }
    }

    /**
     * Stores the User it receives as the signed-in user. It holds no state, so one shared instance
     * serves every chain.
     */
    public static final class FacebookLoginConsumer<T> implements Consumer<User> {

        public static final FacebookLoginConsumer instance = new FacebookLoginConsumer();

        FacebookLoginConsumer() {
        }

        @Override
        public final void accept(@NotNull User it) {
            AccountManager accountManager = AccountManager.instance;
            accountManager.setUser(it);
        }
    }

    /**
     * Does for the Google login body what FacebookLoginMapper does for Facebook.
     */
    public static final class GoogleLoginMapper<T, R> implements Function<GoogleBody, Single<User>> {

        final UserUseCase userUseCase;

        public GoogleLoginMapper(UserUseCase userUseCase) {
            this.userUseCase = userUseCase;
        }

        @Override
        public final Single<User> apply(@NotNull GoogleBody it) {
            return userUseCase.repository.loginWithGoogle(it);
        }
    }

    /**
     * Stores the received User, exactly as FacebookLoginConsumer does.
     */
    public static final class GoogleLoginConsumer<T> implements Consumer<User> {

        public static final GoogleLoginConsumer instance = new GoogleLoginConsumer();

        GoogleLoginConsumer() {
        }

        @Override
        public final void accept(@NotNull User it) {
            AccountManager accountManager = AccountManager.instance;
            accountManager.setUser(it);
        }
    }

    /**
     * A Consumer rather than a Function: it stores the received User as the signed-in user and
     * produces no new value.
     */
    public static final class BindPhoneResultMapper<T> implements Consumer<User> {

        public static final BindPhoneResultMapper instance = new BindPhoneResultMapper();

        BindPhoneResultMapper() {
        }

        @Override
        public final void accept(@NotNull User it) {
            AccountManager accountManager = AccountManager.instance;
            accountManager.setUser(it);
        }
    }

    /**
     * Forwards the WeChat body to loginWithWechat without storing the result.
     */
    public static final class WechatLoginMapper<T, R> implements Function<WechatLoginBody, Single<User>> {

        final UserUseCase userUseCase;

        public WechatLoginMapper(UserUseCase userUseCase) {
            this.userUseCase = userUseCase;
        }

        @Override
        public final Single<User> apply(@NotNull WechatLoginBody it) {
            return userUseCase.repository.loginWithWechat(it);
        }
    }

    /**
     * Stores the User returned by the WeChat login.
     */
    public static final class WechatLoginConsumer<T> implements Consumer<User> {

        public static final WechatLoginConsumer instance = new WechatLoginConsumer();

        WechatLoginConsumer() {
        }

        @Override
        public final void accept(@NotNull User it) {
            AccountManager accountManager = AccountManager.instance;
            accountManager.setUser(it);
        }
    }

    /**
     * Forwards the Weibo body to loginWithWeibo without storing the result.
     */
    public static final class WeiboLoginMapper<T, R> implements Function<WeiboBody, Single<User>> {

        final UserUseCase userUseCase;

        public WeiboLoginMapper(UserUseCase userUseCase) {
            this.userUseCase = userUseCase;
        }

        @Override
        public final Single<User> apply(@NotNull WeiboBody it) {
            return userUseCase.repository.loginWithWeibo(it);
        }
    }

    /**
     * Stores the User returned by the Weibo login.
     */
    public static final class WeiboLoginConsumer<T> implements Consumer<User> {

        public static final WeiboLoginConsumer instance = new WeiboLoginConsumer();

        WeiboLoginConsumer() {
        }

        @Override
        public final void accept(@NotNull User it) {
            AccountManager accountManager = AccountManager.instance;
            accountManager.setUser(it);
        }
    }

    /**
     * The userId is fixed at construction, but isCurrentUser reads AccountManager only when the
     * response arrives. If the signed-in user changes while the request is in flight, the check
     * uses the new one.
     */
    public static final class UserInfoConsumer<T> implements Consumer<User> {

        final UserUseCase userUseCase;
        final String userId;

        public UserInfoConsumer(UserUseCase userUseCase, String userId) {
            this.userUseCase = userUseCase;
            this.userId = userId;
        }

        @Override
        public final void accept(@NotNull User it) {
            // Only the signed-in user's own profile is cached
            if (isCurrentUser(userId)) {
                AccountManager accountManager = AccountManager.instance;
                accountManager.setUser(it);
            }
        }
    }

    /**
     * Shared, stateless consumer used by refreshUser.
     */
    public static final class UserConsumer<T> implements Consumer<User> {

        public static final UserConsumer instance = new UserConsumer();

        UserConsumer() {
        }

        @Override
        public final void accept(@NotNull User it) {
            AccountManager accountManager = AccountManager.instance;
            accountManager.setUser(it);
        }
    }

    /**
     * Package-private consumer used by updateUser; it stores the User the same way UserConsumer
     * does.
     */
    static final class UpdateUserConsumer<T> implements Consumer<User> {

        public static final UpdateUserConsumer instance = new UpdateUserConsumer();

        @Override
        public final void accept(@NotNull User it) {
            AccountManager accountManager = AccountManager.instance;
            accountManager.setUser(it);
        }
    }
}
