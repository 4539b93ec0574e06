package io.moreless.islanding.auth;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import dagger.Lazy;
import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.share.SocialLogin;
import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.PushTokenBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.network.Network;
import io.moreless.islanding.utils.ActivityManager;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The signed-in user. The user is kept through AppDataCache, so a restart stays signed in until
 * logout. Logging in brings the user's liked lessons into local storage; logging out clears them.
 * The social sign-ins (WeChat, Weibo, Google, Facebook) run through SocialLogin to the server's
 * login endpoints; binding an account to the signed-in user (ProfilePresenter) goes its own way.
 */
public final class AccountManager {
    public static final AccountManager instance = new AccountManager();

    private static User user;
    private static Lazy<FavoriteInteractor> favoriteUseCase;

    private AccountManager() {
    }

    public static void setFavoriteUseCase(Lazy<FavoriteInteractor> useCase) {
        favoriteUseCase = useCase;
    }

    public static User getUser() {
        if (user == null) {
            user = AppDataCache.getUser();
        }
        return user;
    }

    public static void setUser(User newUser) {
        user = newUser;
        AppDataCache.saveUser(newUser);
    }

    public static void login(User newUser) {
        setUser(newUser);
        sendPushToken();
        if (favoriteUseCase != null) {
            favoriteUseCase.get().fetchFavoritesIfLoggedIn().subscribe(new ApiObserver<>());
        }
    }

    /** Gives the server this device's push token, once the push service has registered it, for the user. */
    public static void sendPushToken() {
        String token = PreferenceUtils.getString(GApplication.getAppContext(), "token");
        if (token != null) {
            AppServices.getService().addPushDeviceToken(new PushTokenBody(token)).subscribe(new ApiObserver());
        }
    }

    /** The server's session cookies are kept here between runs. */
    public static CookiePersistor getCookieHandler() {
        return new SharedPrefsCookiePersistor(GApplication.getAppContext());
    }

    /** WeChat sign-in: the SDK's answer is exchanged for the user at the server. */
    public static void loadHomeData() {
        signIn(SocialLogin.wechatLogin().flatMap(AppServices.getService()::wechatLogin), null);
    }

    /** Weibo sign-in. */
    public static void loadExtraData() {
        signIn(SocialLogin.weiboLogin().flatMap(AppServices.getService()::weiboLogin), null);
    }

    /** Google sign-in. */
    public static void fetchForFragment(FragmentActivity activity) {
        signIn(SocialLogin.googleLogin(activity).flatMap(AppServices.getService()::googleLogin), activity);
    }

    /** Facebook sign-in. */
    public static void fetchForActivity(FragmentActivity activity) {
        signIn(SocialLogin.facebookLogin(activity).flatMap(AppServices.getService()::facebookLogin), activity);
    }

    /** Logs the user in, as the phone login does, and closes the login screen. */
    private static void signIn(Single<User> signedIn, Activity loginScreen) {
        signedIn.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<User>(true, "") {
            @Override
            public void onSuccess(User signedInUser) {
                login(signedInUser);
                ActivityManager activities = ActivityManager.Companion.getInstance();
                activities.removeActivity(loginScreen != null ? loginScreen : activities.getTopActivity());
            }
        });
    }

    public static void logout(Context context) {
        setUser(null);
        AppSettings.setCookie(null);
        Network.getPersistentCookieJar().clear();
        if (favoriteUseCase != null) {
            favoriteUseCase.get().syncLocalFavorites().subscribe(new ApiObserver<>());
            favoriteUseCase.get().syncRemoteFavorites().subscribe(new ApiObserver<>());
        }
    }
}
