// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login; its dependencies need the android.support libraries, which are not served; the sign-in service is not rebuilt): the outcome of a successful login.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
