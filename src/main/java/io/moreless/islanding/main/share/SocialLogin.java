/*
 * Wraps the WeChat, Weibo, Facebook and Google sign-in SDKs as RxJava Singles, each of which emits
 * a request body carrying the token obtained. WeChat and Weibo share ssoLogin, which bridges
 * ShareSDK listener callbacks into a Single and then reads the token from the platform's
 * PlatformDb. Facebook bridges LoginManager's callback. Google launches the sign-in intent through
 * ActivityResultHelper and maps the result with GoogleResultMapper. The Facebook flow only
 * delivers if the hosting activity forwards its results to onActivityResult, which feeds the
 * shared CallbackManager; no login starts until its Single is subscribed.
 */
package io.moreless.islanding.main.share;

import android.app.Activity;
import android.content.Intent;

import androidx.core.os.OperationCanceledException;
import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import io.moreless.islanding.main.rx.ActivityResultHelper;

import io.moreless.islanding.models.body.FacebookLoginBody;
import io.moreless.islanding.models.body.GoogleBody;
import io.moreless.islanding.models.body.WechatLoginBody;
import io.moreless.islanding.models.body.WeiboBody;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SocialLogin {
    public static final SocialLogin INSTANCE = new SocialLogin();
    /**
     * Built by GoogleOptionsProvider on the first getValue() call, then reused for every
     * googleLogin.
     */
    private static final Lazy gsoLazy = LazyKt.lazy((Function0) GoogleOptionsProvider.INSTANCE);
    /**
     * One CallbackManager for the whole process, created when the class loads; every facebookLogin
     * registers against it, and onActivityResult feeds it.
     */
    private static final CallbackManager callbackManager;

    static {
        CallbackManager manager = CallbackManager.Factory.create();
        callbackManager = manager;
    }

    private SocialLogin() {
    }

    public static final CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public static Single<WechatLoginBody> wechatLogin() {
        final Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        // The emitted HashMap is ignored; the token and the openid are read from the platform's
        // PlatformDb once authorization has completed.
        Single single = ssoLogin(wechatPlatform).map((Function) new Function() {
            @Override
            public final Object apply(Object response) {
                PlatformDb db = wechatPlatform.getDb();
                String token = db.getToken();
                Platform platform = wechatPlatform;
                String openId = platform.getDb().get("openid");
                return new WechatLoginBody(token, openId);
            }
        });
        return single;
    }

    public static Single<WeiboBody> weiboLogin() {
        final Platform weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // As with WeChat, the token comes from PlatformDb rather than from the emitted map.
        Single single = ssoLogin(weiboPlatform).map((Function) new Function() {
            @Override
            public final Object apply(Object response) {
                PlatformDb db = weiboPlatform.getDb();
                String token = db.getToken();
                return new WeiboBody(token);
            }
        });
        return single;
    }

    public static Single<FacebookLoginBody> facebookLogin(final Activity activity) {
        Single single = Single.create((SingleOnSubscribe) new SingleOnSubscribe() {
            @Override
            public final void subscribe(final SingleEmitter emitter) {
                LoginManager manager = LoginManager.getInstance();
                SocialLogin socialLogin = SocialLogin.INSTANCE;
                // The callback is registered before the login starts, so the result that arrives
                // through onActivityResult reaches this subscription's emitter.
                manager.registerCallback(SocialLogin.getCallbackManager(), (FacebookCallback) new FacebookCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        LoginResult loginResult = (LoginResult) result;
                        SingleEmitter current = emitter;
                        // Each callback checks isDisposed first, so a subscriber that has already
                        // gone away receives nothing. A null token becomes an empty string.
                        if (!current.isDisposed()) {
                            SingleEmitter successEmitter = emitter;
                            AccessToken accessToken = loginResult.getAccessToken();
                            String token = accessToken.getToken();
                            if (token == null) {
                                token = "";
                            }
                            successEmitter.onSuccess(new FacebookLoginBody(token));
                        }
                    }

                    @Override
                    public final void onCancel() {
                        SingleEmitter current = emitter;
                        if (!current.isDisposed()) {
                            // Cancellation is reported as an OperationCanceledException error, the
                            // same as in ssoLogin, so callers can tell it apart from SDK failures.
                            emitter.onError((Throwable) new OperationCanceledException());
                        }
                    }

                    @Override
                    public final void onError(FacebookException exception) {
                        SingleEmitter current = emitter;
                        if (!current.isDisposed()) {
                            emitter.onError((Throwable) exception);
                        }
                    }
                });
                // Only the public_profile read permission is requested.
                LoginManager.getInstance().logInWithReadPermissions(activity, (Collection) Arrays.asList(new String[]{"public_profile"}));
            }
        });
        return single;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the activity's own onActivityResult; otherwise the Facebook Single
        // never emits.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static Single<GoogleBody> googleLogin(FragmentActivity activity) {
        GoogleSignInClient client = GoogleSignIn.getClient((Activity) activity, (GoogleSignInOptions) gsoLazy.getValue());
        ActivityResultHelper helper = new ActivityResultHelper(activity);
        // requestResult launches the sign-in intent and emits its activity result. singleOrError
        // fails the Single if the stream completes without an item or emits more than one.
        Observable results = helper.requestResult(client.getSignInIntent());
        Function mapper = (Function) GoogleResultMapper.INSTANCE;
        Single single = results.map(mapper).singleOrError();
        return single;
    }

    private static Single<HashMap<String, Object>> ssoLogin(final Platform platform) {
        Single single = Single.create((SingleOnSubscribe) new SingleOnSubscribe() {
            @Override
            public final void subscribe(final SingleEmitter emitter) {
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public final void onComplete(Platform completedPlatform, int action, HashMap<String, Object> data) {
                        // Each callback checks isDisposed before emitting, so a listener firing
                        // after the subscriber has gone is ignored.
                        SingleEmitter current = emitter;
                        if (!current.isDisposed()) {
                            emitter.onSuccess(data);
                        }
                    }

                    @Override
                    public final void onCancel(Platform cancelledPlatform, int action) {
                        SingleEmitter current = emitter;
                        if (!current.isDisposed()) {
                            emitter.onError((Throwable) new OperationCanceledException());
                        }
                    }

                    @Override
                    public final void onError(Platform failedPlatform, int action, Throwable throwable) {
                        SingleEmitter current = emitter;
                        // Errors with a null throwable are dropped, and an UndeliverableException
                        // raised while delivering the error is swallowed.
                        if (!current.isDisposed() && throwable != null) {
                            try {
                                emitter.onError(throwable);
                            } catch (UndeliverableException ex) {
                            }
                        }
                    }
                });
                platform.SSOSetting(false);
                // Any stored account is removed before showUser starts the request, so the token
                // later read from PlatformDb belongs to this login; the result arrives through the
                // listener set above.
                platform.removeAccount(true);
                platform.showUser(null);
            }
        });
        return single;
    }
}
