/*
 * Kotlin zero-argument lambda that builds the Google sign-in options: the default sign-in
 * configuration plus a request for an ID token for the given web client ID. SocialLogin wraps the
 * shared instance in a lazy value, so the options are built on first use.
 */
package io.moreless.islanding.main.share;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GoogleOptionsProvider extends Lambda<GoogleSignInOptions> implements Function0<GoogleSignInOptions> {
    public static final GoogleOptionsProvider INSTANCE = new GoogleOptionsProvider();

    GoogleOptionsProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final GoogleSignInOptions invoke() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").build();
    }
}
