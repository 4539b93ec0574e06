/*
 * RxJava mapper that turns the inline activity Result from the Google sign-in screen into a
 * GoogleBody carrying the account's ID token. SocialLogin.googleLogin applies the shared instance
 * to its stream of activity results.
 */
package io.moreless.islanding.main.share;

import com.github.florent37.inlineactivityresult.Result;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import io.moreless.islanding.models.body.GoogleBody;

import io.reactivex.functions.Function;

final class GoogleResultMapper<T, R> implements Function<T, R> {
    public static final GoogleResultMapper INSTANCE = new GoogleResultMapper<>();

    GoogleResultMapper() {
    }

    @Override
    public final Object apply(Object response) {
        Result activityResult = (Result) response;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData());
        // If sign-in failed, getResult() throws, and RxJava delivers that exception downstream as
        // an error. A null account or a missing token becomes an empty string, so GoogleBody never
        // receives null.
        GoogleSignInAccount result = task.getResult();
        String token = null;
        if (result != null) {
            token = result.getIdToken();
        }
        if (token == null) {
            token = "";
        }
        return new GoogleBody(token);
    }
}
