package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.umeng.message.PushAgent;
import server.IslandingServer;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.ideas.NotificationAdapter;
import io.moreless.islanding.main.mvp.view.IdeaViewPagerActivity;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;
import io.moreless.islanding.main.push.IslandingNotificationService;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.main.mvp.view.MenuPageFragment;
import io.moreless.islanding.main.mvp.view.NotificationListActivity;
import io.moreless.islanding.models.Notification;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.LoginBody;

/** Notifications and push, the share sheet and the ads (jobs 57–67), as user u3. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationShareAdTest {

    private IslandingServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppStartTest.newProcess();
    }

    private static User login() {
        User user = AppServices.getService()
                .loginWithPassword(new LoginBody("", "13800000003", "86", "island123")).blockingGet();
        AccountManager.login(user);
        return user;
    }

    private static Activity launchToMain() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Activity launcher = AppStartTest.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent next = AppStartTest.waitForNextActivity(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return AppStartTest.start(next);
    }

    /** The first activity of this class that the activity (or the app) starts, within 10 s. */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        assertTrue("started " + type.getSimpleName(), TestServer.until(() -> {
            for (Intent next; (next = AppStartTest.nextStarted(activity)) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 10_000));
        return found[0];
    }

    @Test
    public void meTabMessageButtonOpensTheInboxWhichMarksAllRead() throws Exception {
        login();
        assertTrue("u3 has unread notifications", AppServices.getService().getInboxMessages(0, 15).blockingGet()
                .stream().anyMatch(n -> !n.getRead()));
        Activity main = launchToMain();
        main.findViewById(R.id.navigation_menu).performClick();
        TestServer.until(() -> false, 300);
        main.findViewById(R.id.btnMessage).performClick();
        Activity inbox = AppStartTest.start(started(main, NotificationListActivity.class));
        assertTrue(TestServer.until(() -> MainScreenTest.shows(inbox, "节奏早已定好，不必慌。今天就靠这句了。"), 10_000));
        AppStartTest.save(inbox, "13-inbox");
        assertTrue(TestServer.until(() -> AppServices.getService().getInboxMessages(0, 15).blockingGet()
                .stream().allMatch(Notification::getRead), 10_000));

        RecyclerView rows = inbox.findViewById(R.id.recyclerView);
        Notification first = ((NotificationAdapter) rows.getAdapter()).getData().get(0);
        rows.getChildAt(0).performClick();
        Intent detail = started(inbox, IdeaViewPagerActivity.class);
        ArrayList<Comment> ideas = detail.getParcelableArrayListExtra("commentList");
        assertEquals(first.getComment_like_notification().getThought_id(), ideas.get(0).getId());

        rows.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        Intent profile = started(inbox, UserProfileActivity.class);
        assertEquals(((User) first.getComment_like_notification().getBy_users().get(0)).getId(),
                profile.getStringExtra("user_id"));
    }

    @Test
    public void mainScreenDeepLinkOpensTheInbox() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("umeng_display_type", "notification");
        started(AppStartTest.start(link), NotificationListActivity.class);
    }

    @Test
    public void pushRegistrationKeepsTheDeviceTokenAndTheServerGetsIt() throws Exception {
        login();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(TestServer.until(() -> PreferenceUtils.getString(app, "token") != null
                && server.pushTokens("u3").contains(PreferenceUtils.getString(app, "token")), 10_000));
        String pushId = PreferenceUtils.getString(app, "pushid");
        assertTrue("the Meizu channel's push id is kept", pushId != null && !pushId.isEmpty() && !pushId.equals("null"));
    }

    private static final String REPLY_PUSH = "{\"msg_id\":\"m1\",\"title\":\"岛读\",\"text\":\"岛上的鲸 回复了你\","
            + "\"activity\":\"io.moreless.islanding.main.mvp.view.NotificationActivity\",\"extra\":{\"kind\":\"reply\"}}";

    /** The push service delivers the message; the system starts the service it names. */
    private static void deliver(String message) {
        Context app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).deliver(message);
        Intent start = shadowOf((Application) app).getNextStartedService();
        assertEquals(IslandingNotificationService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(IslandingNotificationService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void pushMessageIsPostedAndShowsTheUnreadDotsAndItsClickOpensTheInbox() throws Exception {
        login();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putBoolean2(app, "show_message_hint", false);
        Activity main = launchToMain();
        View badge = main.findViewById(R.id.navigation_menu).findViewById(R.id.iv_message_red_dot);
        assertFalse(badge.isShown());

        deliver(REPLY_PUSH);
        TestServer.until(() -> false, 300);
        List<android.app.Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("岛上的鲸 回复了你", shadowOf(posted.get(0)).getContentText());
        assertTrue("the main screen's badge shows", badge.isShown());
        main.findViewById(R.id.navigation_menu).performClick();
        TestServer.until(() -> false, 300);
        assertTrue("the Me tab's dot shows", meTab(main).findViewById(R.id.iv_message_red_dot).isShown());

        posted.get(0).contentIntent.send();
        started(main, NotificationListActivity.class);
        posted.get(0).deleteIntent.send();
        TestServer.until(() -> false, 200);
        assertTrue(ShadowLog.getLogsForTag("UTrack").stream().anyMatch(log -> log.msg.equals("dismissed m1 (clear previous)")));
    }

    private static View meTab(Activity main) {
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof MenuPageFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    @Test
    public void withReplyNotificationsOffAPushOnlySetsTheUnreadHint() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putBoolean2(app, "reply_notification", false);
        PreferenceUtils.putBoolean2(app, "show_message_hint", false);
        deliver(REPLY_PUSH);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(PreferenceUtils.getBoolean(app, "show_message_hint", false));
    }

    @Test
    public void enableNotificationsPromptShowsAtMostThreeTimesPerKey() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity main = AppStartTest.start(new Intent(app, MainActivity.class));
        List<Dialog> prompts = new ArrayList<>();
        for (int post = 0; post < 4; post++) {
            ShadowDialog.reset();
            AppUtils.InstanceHolder.getInstance().promptNotificationSettings(main, "post_comment_times");
            if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) {
                prompts.add(ShadowDialog.getLatestDialog());
            }
        }
        assertEquals(3, prompts.size());
        AppUtils.InstanceHolder.getInstance().promptNotificationSettings(main, "reply_comment_times");
        MaterialDialog otherKey = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue("another key has its own count", otherKey.isShowing());

        otherKey.getActionButton(DialogAction.NEGATIVE).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
