/*
 * Drives the account screens under Robolectric against a local IslandingServer. Each test starts a
 * fresh app process, goes from the launcher to MainActivity and switches to the Me tab. It then
 * clicks through the login panel, the phone, code and password screens or a third-party sign-in.
 * It checks both the AccountManager user and what the Me tab shows. TestServer.until waits on a
 * condition with a millisecond limit, and with () -> false it serves as a fixed pause. Third-party
 * sign-ins read their ids and tokens from system properties, which the @After method clears.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.User;
import io.moreless.islanding.ui.activities.LoginPanelActivity;
import io.moreless.islanding.ui.activities.SettingActivity;
import io.moreless.islanding.ui.activities.UserContractActivity;
import io.moreless.islanding.ui.fragments.CodeVerifyFragment;
import io.moreless.islanding.ui.fragments.LoginFragment;
import io.moreless.islanding.ui.fragments.SettingPasswordFragment;
import server.IslandingServer;

/** Jobs 28–34: from the Me tab's login panel to a signed-in user, and logout from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Kept so tests can read SMS codes and push tokens back from the server.
     */
    private IslandingServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppStartTest.newProcess();
        Activity launcher = AppStartTest.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // MainActivity is built from the intent the launcher started next, so it opens the way a
        // real launch would.
        main = Robolectric.buildActivity(MainActivity.class, AppStartTest.waitForNextActivity(launcher)).setup();
        // After this click the tests use the Me tab's views, such as iv_avatar and profileSetting.
        main.get().findViewById(R.id.navigation_menu).performClick();
        TestServer.until(() -> false, 300);
    }

    @After
    public void clearSignIns() {
        // These are the keys the WeChat and Facebook tests set, so they cannot carry into later
        // tests.
        for (String key : new String[]{"sharesdk.Wechat.user_id", "sharesdk.Wechat.token", "facebook.user_id", "facebook.token"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void panelOffersTheRegionsPlatformsBehindTheTerms() throws Exception {
        FragmentActivity panel = openPanel();
        for (int text : new int[]{R.string.wei_bo_login, R.string.we_chat_login, R.string.phone_login}) {
            assertTrue(MainScreenTest.shows(panel, panel.getString(text)));
        }
        AppStartTest.save(panel, "10-login-panel");
        // Before the agreement box is ticked, phone login only shows a toast and opens no
        // LoginFragment.
        tap(panel, panel.getString(R.string.phone_login));
        assertEquals(panel.getString(R.string.read_agreed_following_terms_hint), ShadowToast.getTextOfLatestToast());
        assertNull(fragment(panel, LoginFragment.class));

        panel.findViewById(R.id.tv_terms_service).performClick();
        Intent terms = shadowOf(panel).getNextStartedActivity();
        assertEquals(UserContractActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("terms_service", terms.getStringExtra("agreement_type"));

        panel.findViewById(R.id.ll_select_read_agreed).performClick();
        tap(panel, panel.getString(R.string.phone_login));
        assertNotNull(fragment(panel, LoginFragment.class));

        // Locale index 2 gives a panel that offers Facebook. Google stays hidden because
        // Robolectric provides no Play services.
        AppSettings.setLocaleIndex(panel, 2);
        FragmentActivity international = openPanel();
        assertTrue(MainScreenTest.shows(international, panel.getString(R.string.facebook)));
        assertFalse("no Google without Play services", MainScreenTest.shows(international, panel.getString(R.string.google)));
    }

    @Test
    public void passwordLoginShowsTheUserOnTheMeTab() throws Exception {
        FragmentActivity panel = openPhoneScreen();
        // tv_switchMode switches to password entry; the SMS test further down skips this click.
        panel.findViewById(R.id.tv_switchMode).performClick();
        type(panel, R.id.et_phone_number, "13800000001");
        type(panel, R.id.et_password, "island123");
        AppStartTest.save(panel, "11-login-phone");
        panel.findViewById(R.id.tv_next).performClick();

        // The panel finishing is how a successful login shows up.
        assertTrue(TestServer.until(panel::isFinishing, 10_000));
        assertEquals("u1", AccountManager.getUser().getId());
        // Pausing and resuming makes the Me tab show the newly logged-in user.
        main.pause().resume();
        assertTrue(MainScreenTest.shows(main.get(), "岛上的鲸"));
        TestServer.until(() -> false, 1000);
        AppStartTest.save(main.get(), "15-me-logged-in");
    }

    @Test
    public void wrongPasswordKeepsTheUserOutWithTheFailureMessage() throws Exception {
        FragmentActivity panel = openPhoneScreen();
        panel.findViewById(R.id.tv_switchMode).performClick();
        type(panel, R.id.et_phone_number, "13800000001");
        type(panel, R.id.et_password, "wrong-password");
        // Resetting means the count starts at 0. More than one toast is expected: the
        // account-failed message, then the HTTP error text as the latest.
        ShadowToast.reset();
        panel.findViewById(R.id.tv_next).performClick();

        assertTrue(TestServer.until(() -> ShadowToast.shownToastCount() > 1, 10_000));
        assertTrue(ShadowToast.showedToast(panel.getString(R.string.LL_ACCOUNT_FAILED)));
        assertEquals("HTTP 400 Bad Request", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getUser());
        assertFalse(panel.isFinishing());
    }

    @Test
    public void smsCodeLogsAKnownNumberInAndResendWaitsAMinute() throws Exception {
        FragmentActivity panel = openPhoneScreen();
        type(panel, R.id.et_phone_number, "13800000001");
        panel.findViewById(R.id.tv_next).performClick();
        assertTrue("a known number gets the login code screen",
                TestServer.until(() -> fragment(panel, CodeVerifyFragment.class) != null, 10_000));
        CodeVerifyFragment verify = fragment(panel, CodeVerifyFragment.class);
        // Purpose 1 marks a known number; a new number gets 0 in the registration test.
        assertEquals(1, verify.getPurpose());
        TextView resend = panel.findViewById(R.id.timer);
        assertFalse(resend.isEnabled());
        // Still disabled at 59 s and enabled by 61 s, which pins a 60-second resend countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(resend.isEnabled());
        resend.performClick();
        assertTrue(TestServer.until(() -> !resend.isEnabled(), 10_000));
        AppStartTest.save(panel, "12-code-verify");

        // Filling in the code read from the server completes login with no further click.
        type(panel, R.id.VerificationCodeEditText, server.lastSmsCode("13800000001"));
        assertTrue(TestServer.until(panel::isFinishing, 10_000));
        assertEquals("u1", AccountManager.getUser().getId());
    }

    @Test
    public void newNumberRegistersWithAPasswordAndIsLoggedIn() throws Exception {
        // "139" plus 8 digits from nanoTime gives a fresh number each run. For example,
        // 123456789012 % 100000000 = 56789012 gives "13956789012".
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000L);
        FragmentActivity panel = openPhoneScreen();
        type(panel, R.id.et_phone_number, phone);
        panel.findViewById(R.id.tv_next).performClick();
        assertTrue(TestServer.until(() -> fragment(panel, CodeVerifyFragment.class) != null, 10_000));
        assertEquals(0, fragment(panel, CodeVerifyFragment.class).getPurpose());

        type(panel, R.id.VerificationCodeEditText, server.lastSmsCode(phone));
        assertTrue(TestServer.until(() -> fragment(panel, SettingPasswordFragment.class) != null, 10_000));
        type(panel, R.id.et_comment, "newpass123");
        AppStartTest.save(panel, "13-setting-password");
        panel.findViewById(R.id.tv_action).performClick();

        assertTrue(TestServer.until(panel::isFinishing, 10_000));
        User user = AccountManager.getUser();
        assertEquals(phone, user.getPhone_number());
        main.pause().resume();
        assertTrue(MainScreenTest.shows(main.get(), user.getNickname()));
    }

    @Test
    public void wechatSignInReachesTheLoginEndpointAndLogsIn() throws Exception {
        // A unique openid per run, checked later against the user's WeChat record.
        System.setProperty("sharesdk.Wechat.user_id", "wx-open-" + System.nanoTime());
        System.setProperty("sharesdk.Wechat.token", "wx-token");
        FragmentActivity panel = openPanel();
        panel.findViewById(R.id.ll_select_read_agreed).performClick();
        tap(panel, panel.getString(R.string.we_chat_login));

        assertTrue(TestServer.until(panel::isFinishing, 10_000));
        User user = AccountManager.getUser();
        assertEquals(System.getProperty("sharesdk.Wechat.user_id"), user.getWechat().getOpenid());
        main.pause().resume();
        assertTrue(MainScreenTest.shows(main.get(), user.getNickname()));
    }

    @Test
    public void facebookFromTheMoreSheetLogsIn() throws Exception {
        System.setProperty("facebook.user_id", "fb-user");
        System.setProperty("facebook.token", "fb-token-" + System.nanoTime());
        FragmentActivity panel = openPanel();
        panel.findViewById(R.id.ll_select_read_agreed).performClick();
        panel.findViewById(R.id.tv_more_login).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.lyt_facebook).isShown());
        assertFalse("no Google without Play services", sheet.findViewById(R.id.lyt_google).isShown());
        sheet.findViewById(R.id.lyt_facebook).performClick();

        assertTrue(TestServer.until(panel::isFinishing, 10_000));
        User user = AccountManager.getUser();
        assertFalse(user.getFacebook().getUid().isEmpty());
        main.pause().resume();
        assertTrue(MainScreenTest.shows(main.get(), user.getNickname()));
    }

    @Test
    public void logoutEndsTheSessionDropsThePushTokenAndShowsMainLoggedOut() throws Exception {
        // Logs in through TestServer rather than the UI. The session cookie and push token are
        // saved to check after logout.
        User user = TestServer.logIn("86", "13800000001");
        String session = AppSettings.getCookie();
        String token = PreferenceUtils.getString(main.get(), "token");
        assertTrue("the device's push token goes up at login", TestServer.until(() -> server.pushTokens("u1").contains(token), 10_000));

        main.get().findViewById(R.id.profileSetting).performClick();
        Activity settings = AppStartTest.start(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(SettingActivity.class, settings.getClass());
        assertTrue(MainScreenTest.shows(settings, settings.getString(R.string.setting_logout)));
        AppStartTest.save(settings, "14-settings");
        settings.findViewById(R.id.settingLogout).performClick();

        Intent restart = AppStartTest.waitForNextActivity(settings);
        // Started intents with no component are skipped until the explicit restart intent appears.
        while (restart.getComponent() == null) {
            restart = AppStartTest.waitForNextActivity(settings);
        }
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AccountManager.getUser());
        assertTrue(TestServer.until(() -> !server.pushTokens("u1").contains(token), 10_000));
        // Restoring the old user and cookie shows the session ended on the server: fetchUser must
        // now fail with 401.
        AccountManager.setUser(user);
        AppSettings.setCookie(session);
        try {
            ComponentHolder.getComponent().provideService().fetchUser().blockingGet();
            fail("the session ended at logout");
        } catch (RuntimeException e) {
            // blockingGet rethrows the HttpException wrapped as the cause of a RuntimeException.
            assertEquals(401, ((HttpException) e.getCause()).code());
        }
        // Cleared so the rebuilt MainActivity starts logged out.
        AccountManager.setUser(null);
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        loggedOut.findViewById(R.id.navigation_menu).performClick();
        TestServer.until(() -> false, 300);
        assertTrue(MainScreenTest.shows(loggedOut, loggedOut.getString(R.string.login)));
    }

    /** Taps the Me tab's avatar and starts the login panel it opens. */
    private FragmentActivity openPanel() throws Exception {
        main.get().findViewById(R.id.iv_avatar).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginPanelActivity.class.getName(), intent.getComponent().getClassName());
        return (FragmentActivity) AppStartTest.start(intent);
    }

    private FragmentActivity openPhoneScreen() throws Exception {
        FragmentActivity panel = openPanel();
        panel.findViewById(R.id.ll_select_read_agreed).performClick();
        tap(panel, panel.getString(R.string.phone_login));
        TestServer.until(() -> false, 200);
        return panel;
    }

    private static void type(Activity activity, int id, String text) throws InterruptedException {
        ((EditText) activity.findViewById(id)).setText(text);
        TestServer.until(() -> false, 100);
    }

    /** Clicks what holds the visible text, as a finger on it would. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = MainScreenTest.shown(activity, text);
        assertNotNull("nothing shows " + text, view);
        // The visible text often sits inside a clickable container, so the loop walks up the
        // parents to the first view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestServer.until(() -> false, 200);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only resumed fragments count, so a fragment that has been replaced is not returned.
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
