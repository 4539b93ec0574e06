// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login; its dependencies need the android.support libraries, which are not served; the sign-in service is not rebuilt): an error reported by the SDK.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
