// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login; its dependencies need the android.support libraries, which are not served; the sign-in service is not rebuilt): the token a successful login gives.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
