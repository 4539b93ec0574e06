// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login; its dependencies need the android.support libraries, which are not served; the sign-in service is not rebuilt): a login succeeds for the account a setting names (system properties facebook.user_id and facebook.token) and reports an error to the registered callback without one, as Facebook's service is not reachable from this build.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String token = System.getProperty("facebook.token");
        if (callback == null) {
            return;
        }
        if (System.getProperty("facebook.user_id") == null || token == null) {
            callback.onError(new FacebookException("Facebook login is not available in this build"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        }
    }
}
