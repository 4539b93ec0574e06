/*
 * Builds the cookie jar for the shared OkHttp client: an in-memory SetCookieCache combined with
 * the cookie persistor returned by AccountManager.getCookieHandler.
 */
package io.moreless.islanding.network;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import io.moreless.islanding.auth.AccountManager;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class PersistentCookieJarFactory extends Lambda implements Function0 {
    public final static PersistentCookieJarFactory instance = new PersistentCookieJarFactory();

    PersistentCookieJarFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PersistentCookieJar(
                new SetCookieCache(),
                AccountManager.getCookieHandler());
    }
}
