/*
 * Exercises the app's network and repository layers against the API server that TestServer starts,
 * without driving any screen. It covers the lesson loading presenter, the sign-out that follows a
 * 401, session cookies across logout, and request signing. setUp takes the ApiService from the
 * app's dependency component, and the tests either subscribe to it and poll with TestServer.until
 * or block on it. RxJava's blockingGet rethrows a checked error such as HttpException wrapped in a
 * RuntimeException, which is why the status codes are read from the exception's cause.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.di.ModuleProviders5;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.mvp.contract.LessonPageContract;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.User;
import io.moreless.islanding.network.ApiObserver;
import io.realm.Realm;

/** The app's network and repository layers against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The same ApiService instance the app uses, taken from the injection component before each
     * test.
     */
    private ApiService service;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the component hands out a service that talks to it.
        TestServer.start();
        service = ComponentHolder.getComponent().provideService();
    }

    @Test
    public void launcherPresenterLoadsLessonsFromTheServerAndStoresThem() throws Exception {
        List<List<Lesson>> loaded = new ArrayList<>();
        // Builds the loading presenter over the service through the ModuleProviders5 factory
        // methods, not through any screen.
        LessonPageContract.LoadingPresenter presenter =
                ModuleProviders5.createStateView(ModuleProviders5.createState(service));
        // Only onLessonsLoaded records anything; the other view callbacks are left empty because
        // this test checks only the loaded data.
        presenter.attachView(new LessonPageContract.LoadingView() {
            @Override public void onEvent(Object event) {
            }

            @Override public void onLessonsLoaded(List<Lesson> lessons) {
                loaded.add(lessons);
            }

            @Override public void navigateNext() {
            }

            @Override public void attachPresenter(LessonPageContract.LoadingPresenter p) {
            }
        });
        // The lesson load runs asynchronously after this call, so its result is awaited below
        // rather than read at once.
        presenter.loadAds();

        assertTrue(TestServer.until(() -> !loaded.isEmpty(), 10_000));
        // Expects 12 lessons both handed to the view and stored in Realm, so the load writes every
        // lesson it delivers.
        assertEquals(12, loaded.get(0).size());
        assertEquals(12, Realm.getDefaultInstance().where(Lesson.class).findAll().size());
    }

    @Test
    public void requestWithAnEndedSessionGets401AndTheAppSignsOut() throws Exception {
        // The push registration posted at start is through (its token stored) before the user is
        // set, so that only this request meets the ended session.
        assertTrue(TestServer.until(() -> PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "token") != null, 1_000));
        // The 401 handling needs a signed-in user to sign out, so one is set from minimal JSON
        // holding only an id.
        AccountManager.setUser(new Gson().fromJson("{\"id\":\"u1\"}", User.class));
        // A session cookie the server treats as ended, so checkIn is answered with 401.
        AppSettings.setCookie("islanding_session=ended");
        // One-element array so the anonymous observer can record the error for the polling lambda
        // to read.
        Throwable[] failure = new Throwable[1];
        service.checkIn().subscribe(new ApiObserver<User>() {
            @Override public void onError(Throwable e) {
                // super.onError must run so ApiObserver's own error handling still takes place;
                // the override only records the error.
                super.onError(e);
                failure[0] = e;
            }
        });

        assertTrue(TestServer.until(() -> failure[0] != null, 10_000));
        assertEquals(401, ((HttpException) failure[0]).code());
        assertNull("the 401 handler signed the user out", AccountManager.getUser());
        // After signing out, the app is expected to start MainActivity again.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void loginSessionReachesUserEndpointsUntilLogout() {
        // logIn leaves the new session in the app's cookie, which is kept next so it can be sent
        // again after logout.
        User user = TestServer.logIn("86", "13800000001");
        String session = AppSettings.getCookie();
        // With a live session, checkIn returns the same user who logged in.
        assertEquals(user.getId(), service.checkIn().blockingGet().getId());

        // Ends the session on the server first, then clears it locally, then restores the old user
        // and cookie so the next request carries the ended session.
        AppServices.getService().logout().blockingGet();
        AccountManager.logout(RuntimeEnvironment.getApplication());
        AccountManager.setUser(user);
        AppSettings.setCookie(session);
        try {
            service.checkIn().blockingGet();
            fail("the session ended at logout");
        } catch (RuntimeException e) {
            // blockingGet wraps the HttpException in a RuntimeException, so the status code is
            // read from the cause.
            assertEquals(401, ((HttpException) e.getCause()).code());
        }
    }

    @Test
    public void wronglySignedRequestIsRefused() {
        // Requests are then signed with this key instead of the right one; finally removes it so
        // later tests sign correctly even if an assertion fails.
        System.setProperty("islanding.api.key", "not-the-key");
        try {
            service.fetchLesson("ls1").blockingGet();
            fail("the server took a request signed with another key");
        } catch (RuntimeException e) {
            assertEquals(403, ((HttpException) e.getCause()).code());
        } finally {
            System.clearProperty("islanding.api.key");
        }
    }
}
