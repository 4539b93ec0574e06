/*
 * Drives the app in Robolectric from its launcher activity to the main screen and checks what each
 * of the three tabs shows, plus the first-start consent dialog and its links. Every test starts
 * the API server through TestServer and resets the process state with AppStartTest.newProcess. It
 * then reaches the main screen through launchToMain, which other test classes reuse along with
 * shows and shown. The consent tests first set the walle.channel property to store, and with it
 * the first start shows a consent dialog. Native graphics mode lets views be measured and drawn,
 * so visibility checks and saved screenshots reflect real layout.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.TodayRecommend;
import io.moreless.islanding.ui.activities.UserContractActivity;
import io.realm.Realm;
import io.realm.Sort;

/** From the launcher to the main screen and its three tabs, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // The server comes up before the process state is reset, so the app's start code finds it
        // reachable.
        TestServer.start();
        AppStartTest.newProcess();
    }

    @After
    public void clearChannel() {
        // System properties outlive a test in the same JVM, so a leftover store channel would
        // carry into whatever test runs next.
        System.clearProperty("walle.channel");
    }

    /**
     * Starts the package's launch intent, takes the activity the launcher starts next, asserts it
     * is MainActivity and starts it, returning the running main activity; it fails with an
     * assertion if the launcher starts nothing.
     */
    static Activity launchToMain() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Activity launcher = AppStartTest.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent next = AppStartTest.waitForNextActivity(launcher);
        assertNotNull(next);
        // Main is built once the launcher's ad config sync has landed, so the ad slots never race it.
        TestServer.until(() -> AppDataCache.getInstance().loadAdConfig() != null, 10_000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return AppStartTest.start(next);
    }

    @Test
    public void tabsShowWhatTheServerHolds() throws Exception {
        Activity main = launchToMain();
        // The lesson with the highest date_by_day in Realm is the one the home tab is expected to
        // show; findFirst returns null on an empty store, so this throws if nothing was synced.
        String latest = Realm.getDefaultInstance().where(Lesson.class).sort("date_by_day", Sort.DESCENDING)
                .findFirst().getTitle();
        // until polls the condition for up to 10 s and returns whether it came true, so the
        // assertion fails only after the full wait.
        assertTrue("home shows the latest lesson", TestServer.until(() -> shows(main, latest), 10_000));
        AppStartTest.save(main, "03-home");

        main.findViewById(R.id.navigation_discovery).performClick();
        // Fetches today's recommendation directly and blocking, to learn which texts the discovery
        // tab may show; any one lesson title or comment content appearing is enough.
        TodayRecommend today = ComponentHolder.getComponent().provideService().fetchTodayRecommend().blockingGet();
        List<String> recommended = new ArrayList<>();
        for (Lesson lesson : today.getLessons()) {
            recommended.add(lesson.getTitle());
        }
        for (Comment comment : today.getComments()) {
            recommended.add(comment.getContent());
        }
        assertTrue("discovery shows today's recommendations", TestServer.until(
                () -> recommended.stream().anyMatch(text -> shows(main, text)), 10_000));
        // A condition that is never true makes until wait the whole 1.5 s, giving the tab time to
        // finish drawing before the screenshot.
        TestServer.until(() -> false, 1500);
        AppStartTest.save(main, "04-discovery");

        main.findViewById(R.id.navigation_menu).performClick();
        // Same fixed wait, shorter, so the Me tab is laid out before its views are searched.
        TestServer.until(() -> false, 300);
        assertTrue("the Me tab offers to log in", shows(main, main.getString(R.string.login)));
        // getGlobalVisibleRect is true only when part of the view is on screen, so this checks the
        // button is visible, not merely in the layout.
        assertTrue(main.findViewById(R.id.btnDayNight).getGlobalVisibleRect(new Rect()));
        AppStartTest.save(main, "05-me");
    }

    @Test
    public void acceptingTheConsentKeepsItFromShowingAgain() throws Exception {
        // Must be set before launching, since the consent dialog is decided during the first
        // start.
        System.setProperty("walle.channel", "store");
        launchToMain();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the first start asks for consent", consent);
        consent.findViewById(R.id.tv_confirm).performClick();
        // Confirming must dismiss the dialog right away.
        assertFalse(consent.isShowing());

        // Clears the recorded dialogs so getLatestDialog can only report one shown by the second
        // launch, which runs without a new process.
        ShadowDialog.reset();
        launchToMain();
        assertNull("no consent asked once it was given", ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentLinksOpenTheAgreements() throws Exception {
        System.setProperty("walle.channel", "store");
        Activity main = launchToMain();
        // The consent description holds two ClickableSpans; the first is expected to open the
        // privacy agreement.
        TextView description = ShadowDialog.getLatestDialog().findViewById(R.id.tv_description);
        Spanned text = (Spanned) description.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(description);
        // Short fixed wait so the activity start triggered by the span has been recorded.
        TestServer.until(() -> false, 200);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UserContractActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("privacy_agreement", opened.getStringExtra("agreement_type"));
        // Starting the agreement screen from that intent must yield a layout with its WebView.
        assertNotNull(AppStartTest.start(opened).findViewById(R.id.webview));
    }

    @Test
    public void rejectingTheConsentClosesTheApp() throws Exception {
        System.setProperty("walle.channel", "store");
        Activity main = launchToMain();
        // Cancelling the consent must finish the main activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
        // The SDK flag is compared with Boolean.FALSE, so a null flag, meaning nothing was
        // reported, fails just as true would.
        assertEquals("the share SDK is told the policy was refused", Boolean.FALSE, com.mob.MobSDK.policyGranted);
    }

    /** Whether a TextView with this text can be seen on the activity's window. */
    static boolean shows(Activity activity, String text) {
        return shown(activity, text) != null;
    }

    /** The TextView with this text that can be seen on the activity's window, or null. */
    static TextView shown(Activity activity, String text) {
        // Breadth-first walk of the window's view tree from the decor view, so the first visible
        // match in that order is returned.
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            // contentEquals compares characters with any CharSequence, so styled or Spanned text
            // matches too; the visible-rect check skips hidden or off-screen copies.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                    && view.getGlobalVisibleRect(new Rect())) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
