/*
 * Tests the inbox and notifications, push handling, the share sheet and the ad cards, running in
 * Robolectric against the IslandingServer that TestServer.start returns; tests that need a user
 * log in as u3. The server's served counter and pushTokens list let tests check what the app
 * actually asked for or registered. Most tests launch through MainScreenTest.launchToMain, then
 * wait for what the app starts with started and for views with shown, because screens fill from
 * the network. The share helpers find the ShareDialogFragment, read its platform titles and tap
 * entries by title, and which fake packages install puts on the device decides the platforms
 * listed. Screenshots go to target/screens, and settle holds each test open briefly so background
 * writes finish before the next one.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.args.IntentArgs;

import com.chad.library.adapter.base.BaseViewHolder;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.main.ideas.NotificationAdapter;
import io.moreless.islanding.main.ideas.ShareActionAdapter;
import io.moreless.islanding.main.mvp.view.IdeaViewPagerActivity;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.mvp.view.MenuPageFragment;
import io.moreless.islanding.main.mvp.view.NotificationListActivity;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;
import io.moreless.islanding.main.mvp.view.ShareOption;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;
import io.moreless.islanding.main.push.IslandingNotificationService;
import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.FileUtils;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.AdConfig;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.Notification;
import io.moreless.islanding.models.ShareComment;
import io.moreless.islanding.models.ShareEntity;
import io.moreless.islanding.models.ShareLesson;
import io.moreless.islanding.models.ShareLessonSelection;
import io.moreless.islanding.models.User;
import io.moreless.islanding.ui.activities.SettingActivity;
import io.realm.Realm;
import io.realm.Sort;

import server.IslandingServer;

/** Notifications and push, the share sheet and the ads (jobs 57–67), as user u3. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationShareAdTest {

    /**
     * Kept from TestServer.start so tests can ask how often a path was served and which push
     * tokens a user holds.
     */
    private IslandingServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppStartTest.newProcess();
    }

    /**
     * Lets the screens' background work (lesson syncs that write the preferences) end within this
     * test, as it would before the process ends, so it cannot reach the next test's preferences.
     */
    @After
    public void settle() throws InterruptedException {
        // A condition that never comes true makes until wait the full 500 ms.
        TestServer.until(() -> false, 500);
    }

    /**
     * The first activity of this class (null: a chooser) that the activity (or the app) starts,
     * within 10 s.
     */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        // Each call to nextStarted yields the next started intent, so intents that do not match
        // are passed over here and a later call will not see them.
        Intent[] found = new Intent[1];
        assertTrue("started " + type, TestServer.until(() -> {
            for (Intent next; (next = AppStartTest.nextStarted(activity)) != null; ) {
                // A null type matches a system chooser by its action; otherwise the component's
                // class name must match, and intents without a component are skipped.
                if (type == null ? Intent.ACTION_CHOOSER.equals(next.getAction())
                        : next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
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
        TestServer.logIn("86", "13800000003");
        // Checked on the server first, because with nothing unread the mark-all-read check below
        // would prove nothing.
        assertTrue("u3 has unread notifications", AppServices.getService().getInboxMessages(0, 15).blockingGet()
                .stream().anyMatch(n -> !n.getRead()));
        Activity main = MainScreenTest.launchToMain();
        main.findViewById(R.id.navigation_menu).performClick();
        // Fixed wait so the Me tab is laid out before its message button is clicked.
        TestServer.until(() -> false, 300);
        main.findViewById(R.id.btnMessage).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are switched off after the click but before the inbox activity is created,
        // so the inbox comes up with its hint to turn them on.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity inbox = AppStartTest.start(started(main, NotificationListActivity.class));
        // Waits up to 10 s for a known message from the server, which shows that the inbox has
        // loaded.
        assertTrue(TestServer.until(() -> MainScreenTest.shows(inbox, "节奏早已定好，不必慌。今天就靠这句了。"), 10_000));
        AppStartTest.save(inbox, "13-inbox");
        inbox.findViewById(R.id.tv_open_notification).performClick();
        assertEquals("with notifications off, its hint opens their settings",
                "android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(inbox).getNextStartedActivity().getAction());
        // Opening the inbox marks every message read on the server; this is polled through the API
        // because it happens in the background.
        assertTrue(TestServer.until(() -> AppServices.getService().getInboxMessages(0, 15).blockingGet()
                .stream().allMatch(Notification::getRead), 10_000));

        RecyclerView rows = inbox.findViewById(R.id.recyclerView);
        List<Notification> listed = ((NotificationAdapter) rows.getAdapter()).getData();
        // Finds the first like notification in the adapter's data; an inbox with none would throw
        // past the end of the list.
        int row = 0;
        while (listed.get(row).getComment_like_notification() == null) {
            row++;
        }
        Notification like = listed.get(row);
        // getChildAt(row) assumes children are laid out in data order from the first row, which
        // holds while the list is unscrolled.
        rows.getChildAt(row).performClick();
        Intent detail = started(inbox, IdeaViewPagerActivity.class);
        ArrayList<Comment> ideas = detail.getParcelableArrayListExtra("commentList");
        // The row opens IdeaViewPagerActivity with a commentList whose first item is the liked
        // thought.
        assertEquals(like.getComment_like_notification().getThought_id(), ideas.get(0).getId());

        View name = rows.getChildAt(row).findViewById(R.id.tv_like_comment_first);
        View sentence = rows.getChildAt(row).findViewById(R.id.tv_like_comment);
        // Equal tops show the name view is drawn over the start of the sentence line rather than
        // on its own line.
        assertEquals("the name lies over the sentence's start, which reads once", sentence.getTop(), name.getTop());
        name.performClick();
        Intent profile = started(inbox, UserProfileActivity.class);
        // Tapping the name opens the profile of the first user in by_users.
        assertEquals(((User) like.getComment_like_notification().getBy_users().get(0)).getId(),
                profile.getStringExtra("user_id"));

        // Rebinds the same holder with a comment notification, as RecyclerView does when it reuses
        // a row, and the like row's idea text must be cleared to empty.
        BaseViewHolder reused = (BaseViewHolder) rows.getChildViewHolder(rows.getChildAt(row));
        ((NotificationAdapter) rows.getAdapter()).convert(reused, AppServices.getGson2().fromJson(
                "{\"comment_notification\":{\"from_user\":{\"nickname\":\"u1\"},\"comment\":{\"content\":\"hi\"}}}",
                Notification.class));
        assertEquals("a reused like row keeps none of the liked idea's text", "",
                ((TextView) reused.getView(R.id.tv_idea)).getText().toString());
    }

    @Test
    public void mainScreenDeepLinkOpensTheInbox() throws Exception {
        // The umeng_display_type extra set to notification is how a main-screen start from a push
        // is told apart; started fails the test if the inbox does not open within 10 s.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("umeng_display_type", "notification");
        started(AppStartTest.start(link), NotificationListActivity.class);
    }

    @Test
    public void pushRegistrationKeepsTheDeviceTokenAndTheServerGetsIt() throws Exception {
        TestServer.logIn("86", "13800000003");
        Context app = RuntimeEnvironment.getApplication();
        // Both conditions must hold: a token is stored locally and the server's list for u3
        // contains that same token, proving registration reached the server.
        assertTrue(TestServer.until(() -> PreferenceUtils.getString(app, "token") != null
                && server.pushTokens("u3").contains(PreferenceUtils.getString(app, "token")), 10_000));
        String pushId = PreferenceUtils.getString(app, "pushid");
        // Besides empty, the literal text null is rejected, the value a null id gives once
        // converted to a string.
        assertTrue("the Meizu channel's push id is kept", pushId != null && !pushId.isEmpty() && !pushId.equals("null"));
    }

    /**
     * A reply push in the push library's JSON format; its text is what the posted notification
     * must show and msg_id m1 is what the dismissal log must name.
     */
    private static final String REPLY_PUSH = "{\"msg_id\":\"m1\",\"title\":\"岛读\",\"text\":\"岛上的鲸 回复了你\","
            + "\"activity\":\"io.moreless.islanding.main.mvp.view.NotificationActivity\",\"extra\":{\"kind\":\"reply\"}}";

    /** The push service delivers the message; the system starts the service it names. */
    private static void deliver(String message) {
        Context app = RuntimeEnvironment.getApplication();
        // The push agent asks the system to start the service the message names; Robolectric only
        // records that start, so the service is built and run by hand below.
        PushAgent.getInstance(app).deliver(message);
        Intent start = shadowOf((Application) app).getNextStartedService();
        assertEquals(IslandingNotificationService.class.getName(), start.getComponent().getClassName());
        // Runs the service's start command with flags 0 and start id 1, as the system would on its
        // first start.
        Robolectric.buildService(IslandingNotificationService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void pushMessageIsPostedAndShowsTheUnreadDotsAndItsClickOpensTheInbox() throws Exception {
        TestServer.logIn("86", "13800000003");
        Context app = RuntimeEnvironment.getApplication();
        // The hint is cleared first so the badge starts hidden and only the push can make it show.
        PreferenceUtils.putBoolean2(app, "show_message_hint", false);
        Activity main = MainScreenTest.launchToMain();
        View badge = main.findViewById(R.id.navigation_menu).findViewById(R.id.iv_message_red_dot);
        assertFalse(badge.isShown());

        deliver(REPLY_PUSH);
        TestServer.until(() -> false, 300);
        List<android.app.Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification: the reply is posted once.
        assertEquals(1, posted.size());
        assertEquals("岛上的鲸 回复了你", shadowOf(posted.get(0)).getContentText());
        assertTrue("the main screen's badge shows", badge.isShown());
        main.findViewById(R.id.navigation_menu).performClick();
        TestServer.until(() -> false, 300);
        assertTrue("the Me tab's dot shows", meTab(main).findViewById(R.id.iv_message_red_dot).isShown());

        // Sending the content intent must open the inbox; sending the delete intent must log the
        // dismissal of m1 under the UTrack tag.
        posted.get(0).contentIntent.send();
        started(main, NotificationListActivity.class);
        posted.get(0).deleteIntent.send();
        TestServer.until(() -> false, 200);
        assertTrue(ShadowLog.getLogsForTag("UTrack").stream().anyMatch(log -> log.msg.equals("dismissed m1 (clear previous)")));
    }

    private static View meTab(Activity main) {
        // Returns the root view of the first MenuPageFragment among the main activity's fragments,
        // failing the test if none was added.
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
        // With reply notifications off, the push must post nothing yet still set the unread hint,
        // which starts false here so the change is visible.
        PreferenceUtils.putBoolean2(app, "reply_notification", false);
        PreferenceUtils.putBoolean2(app, "show_message_hint", false);
        deliver(REPLY_PUSH);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(PreferenceUtils.getBoolean(app, "show_message_hint", false));
    }

    @Test
    public void enableNotificationsPromptShowsAtMostThreeTimesPerKey() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The prompt only applies while notifications are off, so they are disabled before any
        // prompt.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity main = AppStartTest.start(new Intent(app, MainActivity.class));
        List<Dialog> prompts = new ArrayList<>();
        // Four prompts with the same key; reset before each so getLatestDialog reports only that
        // call's dialog, and only MaterialDialogs are counted, so three showings and one skipped
        // gives three.
        for (int post = 0; post < 4; post++) {
            ShadowDialog.reset();
            AppUtils.InstanceHolder.getInstance().promptNotificationSettings(main, "post_comment_times");
            if (ShadowDialog.getLatestDialog() instanceof MaterialDialog) {
                prompts.add(ShadowDialog.getLatestDialog());
            }
        }
        assertEquals(3, prompts.size());
        // A different key keeps its own count, so its first prompt still shows.
        AppUtils.InstanceHolder.getInstance().promptNotificationSettings(main, "reply_comment_times");
        MaterialDialog otherKey = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue("another key has its own count", otherKey.isShowing());

        // The negative action opens the app's notification settings, carrying the package name in
        // the standard extra.
        otherKey.getActionButton(DialogAction.NEGATIVE).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    /** Puts these apps on the device and lets the app write to storage. */
    private static void install(String... packages) {
        // A PackageInfo with only a name is enough for the package manager to report the app as
        // installed; each call adds to earlier ones in the same test.
        Application app = RuntimeEnvironment.getApplication();
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Storage permissions are granted on every call, so install with no names only enables
        // saving images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The share sheet the activity shows, after its platforms are listed. */
    private static ShareDialogFragment sheet(FragmentActivity host) throws InterruptedException {
        ShareDialogFragment[] found = new ShareDialogFragment[1];
        // Polls up to 5 s; the assignment inside the lambda keeps the sheet it found for the
        // assertion below.
        TestServer.until(() -> (found[0] = findSheet(host.getSupportFragmentManager())) != null, 5_000);
        assertNotNull("the share sheet shows", found[0]);
        return found[0];
    }

    private static ShareDialogFragment findSheet(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // A sheet counts only once its view exists; otherwise the search goes down into the
            // child managers of added fragments, so a sheet shown from inside a tab is found too.
            if (fragment instanceof ShareDialogFragment && fragment.getView() != null) {
                return (ShareDialogFragment) fragment;
            }
            ShareDialogFragment inner = fragment.isAdded() ? findSheet(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Draws the sheet's window to target/screens/NAME.png. */
    private static void save(ShareDialogFragment sheet, String name) throws IOException {
        View root = sheet.getDialog().getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target/screens directory must already exist, because FileOutputStream does not
        // create missing directories.
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"))) {
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The titles of the sheet's platforms, in order. */
    private static List<String> platforms(ShareDialogFragment sheet) {
        RecyclerView row = sheet.getView().findViewById(R.id.rv_share_action);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items list directly, so the order is the adapter's, not what is
        // visible on screen.
        for (ShareOption option : ((ShareActionAdapter) row.getAdapter()).items) {
            titles.add(option.title);
        }
        return titles;
    }

    /** Taps the sheet's platform with this title. */
    private static void tap(ShareDialogFragment sheet, String title) throws InterruptedException {
        RecyclerView row = sheet.getView().findViewById(R.id.rv_share_action);
        // A title the sheet does not offer gives index -1, which the assertion reports by name.
        int position = platforms(sheet).indexOf(title);
        assertTrue(title + " is offered", position >= 0);
        // scrollToPosition only requests a scroll; the holder exists after the next layout binds
        // it, which is why it is polled for, and the lookup would return null otherwise.
        row.scrollToPosition(position);
        TestServer.until(() -> row.findViewHolderForAdapterPosition(position) != null, 2_000);
        View item = row.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(title + " can be seen", item.isShown());
        item.performClick();
    }

    @Test
    public void appLinkFromSettingsSharesToLineAndThroughShareSdk() throws Exception {
        install("com.tencent.mm", "jp.naver.line.android", "com.sina.weibo");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity settings = (FragmentActivity) AppStartTest.start(new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.share).performClick();
        ShareDialogFragment sheet = sheet(settings);
        // The sheet must list exactly these five platforms, in this order, for these three
        // installed packages.
        assertEquals(Arrays.asList("LINE", "微信好友", "朋友圈", "微博", "更多"), platforms(sheet));
        save(sheet, "13-share-app-link");
        tap(sheet, "LINE");
        Intent line = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("line://msg/text/" + app.getString(R.string.share_link_title)
                + " https://sj.qq.com/myapp/detail.htm?apkName=io.moreless.islanding", line.getData().toString());

        // Opens the sheet again and looks it up afresh instead of reusing the earlier reference.
        settings.findViewById(R.id.share).performClick();
        tap(sheet(settings), "微信好友");
        TestServer.until(() -> false, 200);
        // The success toast shows that the second share went through the share SDK path.
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    /** A view with this id that shows on the activity's window, once there is one. */
    private static View shown(Activity activity, int id) throws InterruptedException {
        // Same breadth-first walk as MainScreenTest.shown but matched by view id, repeated by
        // until for up to 10 s; it fails the test if no visible view with the id appears.
        View[] found = new View[1];
        TestServer.until(() -> {
            List<View> views = new ArrayList<>();
            views.add(activity.getWindow().getDecorView());
            while (!views.isEmpty()) {
                View view = views.remove(0);
                if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
                    found[0] = view;
                    return true;
                }
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        views.add(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
            return false;
        }, 10_000);
        assertNotNull(found[0]);
        return found[0];
    }

    @Test
    public void ideaFromTheDiscoveryCardGoesToMomentsAsAnImageWithTheServersQrCode() throws Exception {
        install("com.tencent.mm");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = (FragmentActivity) MainScreenTest.launchToMain();
        main.findViewById(R.id.navigation_discovery).performClick();
        // The discovery card's share button appears only once cards have loaded, which shown waits
        // for.
        shown(main, R.id.iv_top_share).performClick();
        ShareDialogFragment sheet = sheet(main);
        save(sheet, "13-share-idea");
        // The sheet's entity is a ShareComment, and its idea's id names the QR code path the
        // server is expected to serve.
        Comment idea = ((ShareComment) sheet.getShareEntity()).getComment();
        String qrCode = "GET /static/qrcode/comment-" + idea.getId() + ".png";
        // Counted before the tap so the later comparison sees a new fetch, not one made earlier.
        int served = server.served(qrCode);

        tap(sheet, app.getString(R.string.share_type_wechat_moment));
        assertTrue(TestServer.until(() -> app.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue("the image carries the server's QR code", server.served(qrCode) > served);
    }

    /** Shows the sheet for this entity on the activity, as the app's screens do. */
    private static ShareDialogFragment share(FragmentActivity host, ShareEntity entity) throws InterruptedException {
        // Builds the sheet from the entity's arguments through IntentArgs and shows it with no
        // tag; sheet then waits for its view.
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setArguments(IntentArgs.shareArgsBuilder(entity).toBundle());
        dialogFragment.show(host.getSupportFragmentManager(), null);
        return sheet(host);
    }

    private static Lesson latestLesson() {
        // copyFromRealm returns an unmanaged copy, so the lesson can be read and handed on without
        // staying tied to a Realm instance.
        return Realm.getDefaultInstance().copyFromRealm(Realm.getDefaultInstance().where(Lesson.class)
                .sort("date_by_day", Sort.DESCENDING).findFirst());
    }

    @Test
    public void lessonGoesToMomentsAsAnImageWithTheServersQrCode() throws Exception {
        TestServer.logIn("86", "13800000003");
        install("com.tencent.mm", "com.sina.weibo");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = (FragmentActivity) MainScreenTest.launchToMain();
        Lesson lesson = latestLesson();
        ShareDialogFragment sheet = share(main, new ShareLesson(lesson));
        // With the two installed packages, the lesson sheet lists these five entries in order.
        assertEquals(Arrays.asList("微信好友", "朋友圈", "微博", "保存图片", "更多"), platforms(sheet));
        assertEquals(lesson.getProvenance(), ((TextView) sheet.getView().findViewById(R.id.tv_provenance)).getText().toString());
        assertTrue(sheet.getView().findViewById(R.id.tv_provenance).isShown());
        // A selected profile toggle means the signed-in user's name is put on the shared image.
        assertTrue("a signed-in user's name goes on the image", sheet.getView().findViewById(R.id.iv_show_profile).isSelected());
        save(sheet, "13-share-lesson");
        String qrCode = "GET /static/qrcode/lesson-" + lesson.getId() + ".png";
        // Counted before sharing, so the later check proves a new fetch of the lesson's QR code.
        int served = server.served(qrCode);

        tap(sheet, "朋友圈");
        assertTrue(TestServer.until(() -> app.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue("the image carries the server's QR code", server.served(qrCode) > served);
    }

    @Test
    public void quoteIsSavedToTheAlbumAndScannedOrHandedToSystemShare() throws Exception {
        // No packages, only the storage permissions, so the sheet offers just saving and the
        // system share.
        install();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = (FragmentActivity) MainScreenTest.launchToMain();
        Lesson lesson = latestLesson();
        // The quote is the article's first line; split returns the whole text when it holds no
        // newline.
        String quote = lesson.getArticle().split("\n")[0];
        ShareDialogFragment sheet = share(main, new ShareLessonSelection(lesson, quote));
        assertEquals(Arrays.asList("保存图片", "更多"), platforms(sheet));
        tap(sheet, "保存图片");
        assertTrue(TestServer.until(() -> app.getString(R.string.share_save_success).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The first path handed to the media scanner is taken as the saved image; an empty set
        // would throw here.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals("the album's image is scanned", FileUtils.getAlbumDir(), saved.getParentFile());
        // Decoding the file's bytes proves it holds a real image, not just a file with the right
        // name.
        assertNotNull("the album holds the image", BitmapFactory.decodeByteArray(Files.readAllBytes(saved.toPath()), 0, (int) saved.length()));
        // REPLACE_EXISTING lets reruns overwrite the screenshot instead of failing on an existing
        // file.
        Files.copy(saved.toPath(), new File("target/screens/13-share-quote-image.png").toPath(), StandardCopyOption.REPLACE_EXISTING);

        // A fresh sheet for the same selection; its last entry hands the image to the system
        // chooser.
        tap(share(main, new ShareLessonSelection(lesson, quote)), "更多");
        Intent chooser = started(main, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI from the app's file provider, not as a file path.
        assertEquals("io.moreless.islanding.fileprovider", image.getAuthority());
    }

    @Test
    public void launcherSyncMergesTheServersAdConfigByUpdatedAt() throws Exception {
        AdConfig onServer = AppServices.getService().getAdConfig().blockingGet();
        long first = onServer.getAdConfig(1).getUpdated_at();
        long second = onServer.getAdConfig(2).getUpdated_at();
        // Ad 1 was seen and closed in an older version; ad 2 was closed in the version the server still has.
        AppDataCache.getInstance().saveAdConfig(new Gson().fromJson("{\"adConfigs\":["
                + "{\"type\":1,\"updated_at\":" + (first - 100) + ",\"needShow\":false,\"showIndex\":2},"
                + "{\"type\":2,\"updated_at\":" + second + ",\"needShow\":false,\"showIndex\":1}]}", AdConfig.class));
        // A new process makes the launcher run its sync again and merge the stored config with the
        // server's.
        AppStartTest.newProcess();

        Context app = RuntimeEnvironment.getApplication();
        AppStartTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Ad 4 is not in the stored config, so it appears only once the server's config has been
        // merged in.
        assertTrue(TestServer.until(() -> AppDataCache.getInstance().loadAdConfig().getAdConfig(4) != null, 10_000));
        AdConfig merged = AppDataCache.getInstance().loadAdConfig();
        // Trace: ad 1 is stored at first-100 and the server holds first, so its closed state is
        // dropped and it shows again; ad 2 has an equal updated_at, so needShow false and
        // showIndex 1 are kept; ad 3 exists only on the server and shows.
        assertTrue("a newer ad shows again", merged.getAdConfig(1).isNeedShow());
        assertFalse("an unchanged ad stays closed", merged.getAdConfig(2).isNeedShow());
        assertEquals(1, merged.getAdConfig(2).getShowIndex());
        assertTrue("a new ad shows", merged.getAdConfig(3).isNeedShow());
    }

    @Test
    public void adCardsShowInTheirFourSlots() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Jumps to the last home page, where slot 2 lies.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        assertTrue("slot 2: the home page's next-day card", TestServer.until(() -> MainScreenTest.shows(main, "岛上夜读"), 5_000));
        AppStartTest.save(main, "13-ad-slot-2");
        main.findViewById(R.id.navigation_menu).performClick();
        assertTrue("slot 4: the Me tab", TestServer.until(() -> MainScreenTest.shows(main, "岛上书签"), 5_000));
        AppStartTest.save(main, "13-ad-slot-4");
        main.findViewById(R.id.navigation_discovery).performClick();
        shown(main, R.id.iv_top_share);
        RecyclerView cards = main.findViewById(R.id.cardStackView);
        assertTrue(TestServer.until(() -> cards.getAdapter().getItemCount() > 0, 10_000));
        // On this first visit the discovery cards have loaded, yet slot 3's card is not among what
        // shows.
        assertFalse("slot 3 waits for later visits", MainScreenTest.shows(main, "把岛读分享给朋友"));

        // A new process with kept data counts as a later visit, on which slot 3's card shows first
        // in discovery.
        AppStartTest.newProcess();
        Activity second = MainScreenTest.launchToMain();
        second.findViewById(R.id.navigation_discovery).performClick();
        assertTrue("slot 3: the first discovery card", TestServer.until(() -> MainScreenTest.shows(second, "把岛读分享给朋友"), 10_000));
        TestServer.until(() -> false, 1500);
        AppStartTest.save(second, "13-ad-slot-3");

        AppStartTest.newProcess();
        Activity third = MainScreenTest.launchToMain();
        ViewPager lessons = third.findViewById(R.id.view_pager);
        TestServer.until(() -> lessons.getAdapter().getCount() > 1, 5_000);
        // Waits for more than one page, then moves one page back from the current one, where slot
        // 1 lies.
        lessons.setCurrentItem(lessons.getCurrentItem() - 1, false);
        assertTrue("slot 1: just before the latest lesson", TestServer.until(() -> MainScreenTest.shows(third, "岛上读书会"), 5_000));
        AppStartTest.save(third, "13-ad-slot-1");
    }

    @Test
    public void adButtonsDoWhatTheirTypeSays() throws Exception {
        install("com.tencent.mm");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) MainScreenTest.launchToMain();
        AdConfig ads = AppDataCache.getInstance().loadAdConfig();

        // Ad 2's type opens its app's store page through a market URI.
        main.handleAdClick(ads.getAdConfig(2));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.nightreading"), store.getData());

        // Ad 3's type shares its image to a friend, which the success toast confirms.
        main.handleAdClick(ads.getAdConfig(3));
        TestServer.until(() -> false, 200);
        assertEquals("the ad image goes to a WeChat friend", app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

        // Ad 1's type copies its text to the clipboard and then starts the com.tencent.mm app.
        main.handleAdClick(ads.getAdConfig(1));
        assertEquals("岛上读书会", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // Clears the earlier toasts so the next check can only see the toast from the Me tab's ad.
        ShadowToast.reset();
        main.findViewById(R.id.navigation_menu).performClick();
        shown(main, R.id.tv_ad_button).performClick();
        TestServer.until(() -> false, 200);
        assertEquals("the Me tab's ad goes to Moments", app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // After its button is used, the Me tab's ad is stored as closed and its title is no longer
        // shown.
        assertFalse("and does not show again", AppDataCache.getInstance().loadAdConfig().getAdConfig(4).isNeedShow());
        assertFalse(meTab(main).findViewById(R.id.tv_ad_title).isShown());
    }
}
