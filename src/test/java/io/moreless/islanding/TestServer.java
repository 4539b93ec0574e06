package io.moreless.islanding;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.LoginBody;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.IslandingServer;

/**
 * One stand-in API server for the whole test run; the app is pointed at it through the
 * islanding.api.url setting. Also runs the main looper while background work finishes.
 */
final class TestServer {
    private static IslandingServer server;

    private TestServer() {
    }

    static synchronized IslandingServer start() throws IOException {
        if (server == null) {
            server = IslandingServer.start(0);
        }
        // A test class in another Robolectric sandbox (other config) has its own server and points
        // the setting at that one.
        System.setProperty("islanding.api.url", server.baseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds; false when it did not within the time. */
    static boolean until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Logs a seeded user (password island123) in with the user the server's login returns, as the login screens do. */
    static User logIn(String nationCode, String phone) {
        User user = AppServices.getService().loginWithPassword(new LoginBody("", phone, nationCode, "island123")).blockingGet();
        AccountManager.login(user);
        return user;
    }
}
