/*
 * Drives the profile screen, its ideas, liked-lessons and excerpts tabs, and the settings screens
 * behind its edit button under Robolectric, checking each visible result against what the
 * ApiService reports for the same account. Each test logs in through TestServer, opens a screen by
 * building it with Robolectric or by starting the intent the previous screen asked for, and acts
 * through clicks, touch events and typed text. It then polls with TestServer.until until the UI or
 * the server agrees. The two controller fields keep the latest profile and settings screens so
 * tests can drive their lifecycle later. Screens opened for a result are linked by hand:
 * openForResult starts the child, and returnResult hands its result code and intent back.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import app.args.IntentArgs;
import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.mvp.view.IdeaViewPagerActivity;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;
import io.moreless.islanding.main.mvp.view.UserSettingActivity;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.main.widgets.PlumbTextView;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ShareLessonSelection;
import io.moreless.islanding.models.ThoughtRecord;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.LoginBody;
import io.moreless.islanding.models.body.SnippetBody;
import io.moreless.islanding.models.body.UpdatePasswordBody;
import io.moreless.islanding.models.body.WechatLoginBody;
import io.moreless.islanding.network.ApiService;
import io.realm.Realm;
import server.IslandingServer;

/**
 * Jobs 24 and 36–47: a user's profile, its tabs and excerpts, and editing one's own profile,
 * against the stand-in API server. Seed users u7 and u8 are used by this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Opaque colour painted into the picked image and sought at the avatar's centre; full alpha
     * matters because JPEG stores no alpha, so the decoded pixel can still be compared channel by
     * channel.
     */
    private static final int GREEN = 0xFF2E7D32;
    /**
     * Kept for lastSmsCode, which the phone-binding test reads to learn the code the app asked to
     * be texted; requests themselves go through the app's client in server.
     */
    private IslandingServer stub;
    private ApiService server;
    /**
     * Set by openSettings; the avatar test destroys the settings screen through it to get back to
     * the profile.
     */
    private ActivityController<?> settingsScreen;
    /**
     * Set only by openProfile, not by openOwnProfile, so the excerpts test opens the profile by id
     * to be able to pause and resume it later.
     */
    private ActivityController<UserProfileActivity> profileScreen;

    @Before
    public void setUp() throws Exception {
        stub = TestServer.start();
        AppStartTest.newProcess();
        server = AppServices.getService();
    }

    @Test
    public void meTabAvatarOpensOwnProfileWithTheServersFigures() throws Exception {
        // The own profile is reached through the Me tab's avatar rather than by id, so the test
        // also checks that the avatar leads to the signed-in account. The statistic line is
        // rebuilt from the same four server numbers; the read count is the size of
        // getReadLessonIds.
        TestServer.logIn("86", "13800000007");
        FragmentActivity profile = openOwnProfile();
        User me = server.getUser("self").blockingGet();
        int read = server.getReadLessonIds().blockingGet().getIds().size();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, profile.getString(R.string.user_statistic,
                me.getWords_count(), me.getReceived_likes(), read, me.getSum_checkin_times())), 10_000));
        assertTrue(MainScreenTest.shows(profile, me.getNickname()));
        assertTrue(MainScreenTest.shows(profile, me.getSign()));
        assertTrue(MainScreenTest.shows(profile, profile.getString(R.string.edit)));
        // Reading the count for u7 while the screen shows "self" ties this login to u7; the screen
        // must show that same number.
        int excerpts = server.getUserSnippetsCount("u7").blockingGet().getCount();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, profile.getString(R.string.excerpt_count, excerpts)), 5_000));
        AppStartTest.save(profile, "profile-01-own");
    }

    @Test
    public void anotherUsersProfileShowsTheirIdeasWhichLikeAndUnlike() throws Exception {
        TestServer.logIn("86", "13800000007");
        FragmentActivity profile = openProfile("u8");
        User other = server.getUser("u8").blockingGet();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, profile.getString(R.string.user_statistic_other,
                other.getWords_count(), other.getReceived_likes(), other.getSum_checkin_times())), 10_000));
        assertTrue(MainScreenTest.shows(profile, other.getSign()));
        assertFalse(MainScreenTest.shows(profile, profile.getString(R.string.edit)));

        List<ThoughtRecord> ideas = server.getUserThoughts("u8", 0, 100).blockingGet();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, profile.getString(R.string.idea_count, ideas.size())), 5_000));
        Comment idea = ideas.get(0).getThought();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, idea.getContent()), 5_000));
        AppStartTest.save(profile, "profile-02-other");
        // The count text is taken before the first tap. The first tap must make the server's
        // my_like differ from the snapshot in idea and change the shown count. The second must
        // bring both back, leaving u8's idea as it was found.
        String count = likeCount(profile, idea);
        cardShowing(profile, idea.getContent()).findViewById(R.id.iv_like).performClick();
        assertTrue(TestServer.until(() -> likedByMe(idea) != idea.getMy_like() && !count.equals(likeCount(profile, idea)), 5_000));
        cardShowing(profile, idea.getContent()).findViewById(R.id.iv_like).performClick();
        assertTrue(TestServer.until(() -> likedByMe(idea) == idea.getMy_like() && count.equals(likeCount(profile, idea)), 5_000));

        ((View) cardShowing(profile, idea.getContent()).getParent()).performClick();
        assertEquals(IdeaViewPagerActivity.class.getName(), AppStartTest.waitForNextActivity(profile).getComponent().getClassName());
    }

    @Test
    public void likedLessonsTabShowsOwnFromRealmAndAnothersFromTheServer() throws Exception {
        TestServer.logIn("86", "13800000007");
        FragmentActivity own = openOwnProfile();
        // Own liked lessons are read from Realm Favorite rows with status 1; the non-empty check
        // keeps the later comparison from passing trivially on an empty list.
        List<String> mine = Realm.getDefaultInstance().where(Favorite.class).equalTo("status", 1).findAll().stream()
                .map(Favorite::getLesson_id).collect(Collectors.toList());
        assertFalse(mine.isEmpty());
        own.findViewById(R.id.tv_tab_like).performClick();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(own, own.getString(R.string.like_count, mine.size())), 5_000));
        AppStartTest.save(own, "profile-03-liked-lessons");
        // Each liked id is mapped to its stored Lesson's provenance, the text the vertical title
        // views show. Both sides are sets, so on-screen order is not checked for the own list. It
        // is checked for u8's list below, where it must match the server's order.
        assertEquals(new HashSet<>(mine.stream().map(id -> Realm.getDefaultInstance().where(Lesson.class).equalTo("id", id)
                .findFirst().getProvenance()).collect(Collectors.toList())), new HashSet<>(titlesShown(own)));

        // Fetched while still signed in as u7, so this is u8's list as u7 is allowed to see it.
        List<Lesson> theirs = server.getUserFavouriteLessons("u8", 0, 100).blockingGet();
        FragmentActivity other = openProfile("u8");
        other.findViewById(R.id.tv_tab_like).performClick();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(other, other.getString(R.string.like_count, theirs.size())), 5_000));
        assertEquals(theirs.stream().map(Lesson::getProvenance).collect(Collectors.toList()), titlesShown(other));
    }

    @Test
    public void ownExcerptsOpenShareAndDeleteFromTheServerAndTheList() throws Exception {
        TestServer.logIn("86", "13800000007");
        Lesson lesson = server.getLesson("ls05").blockingGet();
        // The nanoTime suffix makes the text unique, so excerpts left by earlier runs cannot
        // match. The snippet is added through the API before the profile opens, so the tab loads
        // it on first display.
        String text = "一句要删掉的摘录 " + System.nanoTime();
        server.addSnippet(new SnippetBody(lesson.getId(), text)).blockingGet();
        FragmentActivity profile = openProfile("u7");
        profile.findViewById(R.id.tv_tab_snippet).performClick();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, text), 5_000));
        AppStartTest.save(profile, "profile-13-excerpts");

        cardShowing(profile, text).findViewById(R.id.iv_share).performClick();
        // The condition never holds, so this call only ends at its time limit and serves as a
        // fixed pause for the share sheet to attach. The same pattern is used wherever until is
        // given false.
        TestServer.until(() -> false, 300);
        // Optional.get throws if no ShareDialogFragment was added, which fails the test. The
        // sheet's arguments must carry the excerpt text as the selection under the key
        // m_share_entity.
        ShareDialogFragment sheet = (ShareDialogFragment) profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialogFragment).findFirst().get();
        assertEquals(text, ((ShareLessonSelection) sheet.getArguments().getParcelable("m_share_entity")).getSelection());
        sheet.dismiss();

        ((View) cardShowing(profile, text).getParent()).performClick();
        Intent open = AppStartTest.waitForNextActivity(profile);
        assertEquals(IdeaViewPagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("excerpt_detail", open.getStringExtra("activityType"));
        // Robolectric only records the started intent, so the pager is started from it by hand. In
        // excerpt_detail mode no comment count label and no add-comment row may show.
        Activity pager = AppStartTest.start(open);
        assertTrue(TestServer.until(() -> MainScreenTest.shows(pager, text), 5_000));
        assertFalse(MainScreenTest.shows(pager, "-1 " + pager.getString(R.string.idea_comment)));
        assertFalse(pager.findViewById(R.id.ll_add_idea_comment).isShown());
        cardShowing(pager, text).findViewById(R.id.iv_more).performClick();
        // Delete is picked from the dialog the card's more button opened. Success needs the pager
        // to finish and the server's excerpt list to no longer hold the text.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pager.getString(R.string.delete));

        assertTrue(TestServer.until(pager::isFinishing, 5_000));
        assertTrue(server.getUserSnippetsDetail("u7", 0, 100).blockingGet().stream()
                .noneMatch(excerpt -> text.equals(excerpt.getSnippet().getContent())));
        // Pausing and resuming the profile must be enough for the deleted excerpt to leave the
        // list.
        profileScreen.pause().resume();
        assertTrue(TestServer.until(() -> !MainScreenTest.shows(profile, text), 5_000));
    }

    @Test
    public void editButtonOpensTheSettingsWhereANicknameOutOfBoundsIsRefusedAndAGoodOneShows() throws Exception {
        TestServer.logIn("86", "13800000007");
        FragmentActivity settings = openSettings(openProfile("u7"));
        assertTrue(MainScreenTest.shows(settings, server.getUser("self").blockingGet().getNickname()));
        AppStartTest.save(settings, "profile-04-settings");

        Activity editor = openForResult(settings, R.id.item_nickname);
        // A one-character nickname must be refused with the too-short toast while the editor stays
        // open.
        type(editor, R.id.et_nickname, "岛");
        AppStartTest.save(editor, "profile-05-nickname");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(R.string.edit_nick_name_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // The nanoTime % 1000 suffix varies the name between runs, so the wait below sees a new
        // value rather than one a past run already stored.
        String name = "守夜人" + System.nanoTime() % 1000;
        type(editor, R.id.et_nickname, name);
        editor.findViewById(R.id.tv_save).performClick();
        // Saving finishes the editor with a result; the settings screen only learns of the change
        // once returnResult delivers it. The server is checked first, then the screen.
        returnResult(settings, editor);
        assertTrue(TestServer.until(() -> name.equals(server.getUser("self").blockingGet().getNickname()), 5_000));
        assertTrue(TestServer.until(() -> MainScreenTest.shows(settings, name), 5_000));
    }

    @Test
    public void signUpToThirtySixCharactersReachesTheServerAndShows() throws Exception {
        TestServer.logIn("86", "13800000007");
        FragmentActivity settings = openSettings(openProfile("u7"));
        Activity editor = openForResult(settings, R.id.item_signature);
        // 37 characters must be refused with the too-long toast.
        type(editor, R.id.et_sign, "一".repeat(37));
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(R.string.edit_sign_too_long), ShadowToast.getTextOfLatestToast());
        AppStartTest.save(editor, "profile-06-sign");

        String sign = "海风很轻，" + System.nanoTime() % 1000;
        type(editor, R.id.et_sign, sign);
        editor.findViewById(R.id.tv_save).performClick();
        returnResult(settings, editor);
        assertTrue(TestServer.until(() -> sign.equals(server.getUser("self").blockingGet().getSign()), 5_000));
        assertTrue(TestServer.until(() -> MainScreenTest.shows(settings, sign), 5_000));
    }

    @Test
    public void pickedImageIsUploadedAndBecomesTheAvatarOnTheProfile() throws Exception {
        TestServer.logIn("86", "13800000007");
        String before = server.getUser("self").blockingGet().getAvatar();
        FragmentActivity profile = openProfile("u7");
        FragmentActivity settings = openSettings(profile);
        // Granting read storage up front lets the avatar tap go straight to the picker sheet.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.findViewById(R.id.iv_avatar).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        tapText(sheet.getWindow().getDecorView(), settings.getString(R.string.gallery));

        // getNextStartedActivityForResult consumes the gallery request. That leaves the crop
        // screen as the next request, which peek reads below without removing so that returnResult
        // can take it.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The gallery's answer is faked with a file Uri to a green JPEG written into the cache.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(greenImage(settings))));
        TestServer.until(() -> false, 300);
        Activity crop = AppStartTest.start(shadowOf(settings).peekNextStartedActivityForResult().intent);
        tapText(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok));
        returnResult(settings, crop);

        // Upload is proven when the server's avatar differs from the one read before, then by the
        // success toast.
        assertTrue(TestServer.until(() -> !before.equals(server.getUser("self").blockingGet().getAvatar()), 10_000));
        assertTrue(TestServer.until(() -> settings.getString(R.string.edit_set_avatar_success).equals(ShadowToast.getTextOfLatestToast()), 5_000));
        settings.findViewById(R.id.btn_back).performClick();
        // After back, the settings controller is run down to destroyed so the profile becomes the
        // screen in front again. Its avatar must then draw green at the centre.
        settingsScreen.pause().stop().destroy();
        ImageView avatar = profile.findViewById(R.id.iv_avatar);
        assertTrue("the profile shows the uploaded image", TestServer.until(() -> centreColour(avatar) == GREEN, 10_000));
        AppStartTest.save(profile, "profile-08-new-avatar");
    }

    @Test
    public void hidingLikedLessonsReachesTheServerAndDecidesWhatAnotherUserSees() throws Exception {
        TestServer.logIn("86", "13800000007");
        FragmentActivity settings = openSettings(openProfile("u7"));
        int before = server.getUser("self").blockingGet().getWho_see_my_favourite();
        // The switch gets real down and up touch events rather than performClick.
        tap(settings.findViewById(R.id.item_hide_like_lesson).findViewById(R.id.switch_button));
        // The flag must flip: 1 - before turns 0 into 1 and 1 into 0. The test never resets it, so
        // each run starts from whatever the last run left. That is why the value is read back
        // rather than assumed.
        assertTrue(TestServer.until(() -> server.getUser("self").blockingGet().getWho_see_my_favourite() == 1 - before, 5_000));

        TestServer.logIn("86", "13800000008");
        // Now signed in as u8, the test reads u7's flag and lists them as u8 sees them. If the
        // flag is 1, the hidden message must show and no titles; otherwise the titles must equal
        // the server's list in order.
        boolean hidden = server.getUser("u7").blockingGet().getWho_see_my_favourite() == 1;
        List<Lesson> answered = server.getUserFavouriteLessons("u7", 0, 100).blockingGet();
        FragmentActivity profile = openProfile("u7");
        profile.findViewById(R.id.tv_tab_like).performClick();
        TestServer.until(() -> false, 500);
        assertEquals(hidden, MainScreenTest.shows(profile, profile.getString(R.string.profile_likes_hidden)));
        assertEquals(hidden ? List.of() : answered.stream().map(Lesson::getProvenance).collect(Collectors.toList()), titlesShown(profile));
        AppStartTest.save(profile, "profile-09-likes-of-another");
    }

    @Test
    public void phoneIsBoundWithTheTextedCodeAndShowsBound() throws Exception {
        // A fresh social login with a unique openid gives an account that has no phone yet.
        // openProfile then takes its id from AccountManager.
        String openId = "wx-profile-" + System.nanoTime();
        AccountManager.login(server.wechatLogin(new WechatLoginBody("wx-token", openId)).blockingGet());
        FragmentActivity settings = openSettings(openProfile(AccountManager.getUser().getId()));
        Activity binder = openForResult(settings, R.id.item_phone);
        // "137" plus eight zero-padded digits from nanoTime makes eleven digits: a remainder of 42
        // gives 13700000042.
        String phone = String.format("137%08d", System.nanoTime() % 100_000_000L);
        type(binder, R.id.et_phone, phone);
        binder.findViewById(R.id.tv_send_verify_code).performClick();
        // The code is read from the server's record of what it was asked to text, so nothing is
        // hard-coded.
        assertTrue(TestServer.until(() -> stub.lastSmsCode(phone) != null, 5_000));
        type(binder, R.id.et_verify_code, stub.lastSmsCode(phone));
        // The password field is located by its hint rather than by an id.
        withHint(binder, R.string.login_set_password_hint).setText("island456");
        AppStartTest.save(binder, "profile-10-bind-phone");
        binder.findViewById(R.id.tv_save).performClick();

        assertTrue(TestServer.until(binder::isFinishing, 5_000));
        assertEquals(phone, server.getUser("self").blockingGet().getPhone_number());
        returnResult(settings, binder);
        // The settings row must mask digits 3 to 6: 13700000042 shows as 137****0042.
        assertTrue(MainScreenTest.shows(settings, phone.substring(0, 3) + "****" + phone.substring(7)));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        TestServer.logIn("86", "13800000008");
        FragmentActivity settings = openSettings(openProfile("u8"));
        settings.findViewById(R.id.item_password).performClick();
        Activity editor = AppStartTest.start(AppStartTest.waitForNextActivity(settings));
        type(editor, R.id.et_old_password, "island123");
        type(editor, R.id.et_new_password, "newpass789");
        AppStartTest.save(editor, "profile-11-password");
        try {
            editor.findViewById(R.id.tv_save).performClick();
            assertTrue(TestServer.until(editor::isFinishing, 5_000));
            assertEquals(editor.getString(R.string.edit_password_success), ShadowToast.getTextOfLatestToast());
            assertEquals(400, loginFails("13800000008", "island123"));
            assertEquals("u8", server.loginWithPassword(new LoginBody("", "13800000008", "86", "newpass789")).blockingGet().getId());
        } finally {
            // The finally block changes the password back whether or not the asserts pass, so u8's
            // seed login keeps working for other tests.
            server.changePassword(new UpdatePasswordBody("newpass789", "island123")).blockingGet();
        }
    }

    @Test
    public void socialAccountsBindThroughTheirSignInsAndOneBoundElsewhereIsRefused() throws Exception {
        TestServer.logIn("86", "13800000007");
        FragmentActivity settings = openSettings(openProfile("u7"));
        String openId = "wx-bind-" + System.nanoTime();
        // Each social account gets a unique user id and token in system properties before its row
        // is tapped; finally clears all six so no later test sees them.
        System.setProperty("sharesdk.Wechat.user_id", openId);
        System.setProperty("sharesdk.Wechat.token", "wx-token");
        System.setProperty("sharesdk.SinaWeibo.user_id", "wb-" + System.nanoTime());
        System.setProperty("sharesdk.SinaWeibo.token", "wb-token-" + System.nanoTime());
        System.setProperty("facebook.user_id", "fb-" + System.nanoTime());
        System.setProperty("facebook.token", "fb-token-" + System.nanoTime());
        try {
            // Each of the three rows is tapped in turn. The loop waits until the bound label shows
            // and that row's own state field reads it.
            for (int row : new int[]{R.id.item_wechat, R.id.item_weibo, R.id.item_facebook}) {
                settings.findViewById(row).performClick();
                assertTrue(TestServer.until(() -> MainScreenTest.shows(settings, settings.getString(R.string.edit_login_bound))
                        && rowShows(settings, row, R.string.edit_login_bound), 5_000));
            }
            User me = server.getUser("self").blockingGet();
            assertEquals(openId, me.getWechat().getOpenid());
            assertFalse(me.getWeibo().getUid().isEmpty());
            assertFalse(me.getFacebook().getUid().isEmpty());
            AppStartTest.save(settings, "profile-12-bound");

            settings.findViewById(R.id.item_google).performClick();
            TestServer.until(() -> false, 300);
            // The sign-in started for a result is answered with RESULT_CANCELED and no data. That
            // must produce the bind-failed toast naming the service and leave the server's subject
            // empty.
            Intent signIn = shadowOf(settings).getNextStartedActivityForResult().intent;
            shadowOf(settings).receiveResult(signIn, Activity.RESULT_CANCELED, null);
            assertTrue(TestServer.until(() -> settings.getString(R.string.edit_bind_failed, settings.getString(R.string.edit_google))
                    .equals(ShadowToast.getTextOfLatestToast()), 5_000));
            assertTrue(server.getUser("self").blockingGet().getGoogle().getSubject().isEmpty());

            // Signed in as u8 with the same wechat user id still set, binding must be refused with
            // the already-bound toast. u8's wechat openid must stay empty.
            TestServer.logIn("86", "13800000008");
            FragmentActivity other = openSettings(openProfile("u8"));
            other.findViewById(R.id.item_wechat).performClick();
            assertTrue(TestServer.until(() -> other.getString(R.string.edit_bind_wechat_exist).equals(ShadowToast.getTextOfLatestToast()), 5_000));
            assertTrue(server.getUser("self").blockingGet().getWechat().getOpenid().isEmpty());
        } finally {
            for (String key : new String[]{"sharesdk.Wechat.user_id", "sharesdk.Wechat.token", "sharesdk.SinaWeibo.user_id",
                    "sharesdk.SinaWeibo.token", "facebook.user_id", "facebook.token"}) {
                System.clearProperty(key);
            }
        }
    }

    /** Taps the profile's edit button and starts the settings screen it opens. */
    private FragmentActivity openSettings(Activity profile) throws Exception {
        // The profile only records the intent; the settings screen is built with Robolectric from
        // it so its controller can be kept in settingsScreen.
        profile.findViewById(R.id.tvEdit).performClick();
        Intent intent = AppStartTest.waitForNextActivity(profile);
        assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
        settingsScreen = Robolectric.buildActivity(UserSettingActivity.class, intent).setup();
        TestServer.until(() -> false, 100);
        return (FragmentActivity) settingsScreen.get();
    }

    /** A login's HTTP status when it is refused. */
    private int loginFails(String phone, String password) {
        try {
            // Returns 200 when the login succeeds. blockingGet rethrows the Retrofit HttpException
            // wrapped in a RuntimeException, so its status is read from the cause.
            server.loginWithPassword(new LoginBody("", phone, "86", password)).blockingGet();
            return 200;
        } catch (RuntimeException e) {
            return ((HttpException) e.getCause()).code();
        }
    }

    /** Whether the settings row shows this text as its state. */
    private static boolean rowShows(Activity settings, int row, int text) {
        // Compares only the row's tv_item_type text, so a matching label elsewhere on the screen
        // does not count.
        return settings.getString(text).contentEquals(((TextView) settings.findViewById(row).findViewById(R.id.tv_item_type)).getText());
    }

    /** A finger tapping the middle of the view. */
    private static void tap(View view) throws InterruptedException {
        // The touch lands at the view's centre: DOWN at time 0, then UP at 50 ms. The half-second
        // pause afterwards gives the resulting request time to start.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        TestServer.until(() -> false, 500);
    }

    /** Clicks what holds the visible text under root, as a finger on it would. */
    private static void tapText(View root, String text) throws InterruptedException {
        // The first shown TextView whose text matches exactly is picked. The search then climbs
        // parents to the nearest view with a click listener, such as the row holding a label.
        View view = descendants(root).stream().filter(v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText())).findFirst().orElseThrow(() -> new AssertionError("nothing shows " + text));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestServer.until(() -> false, 300);
    }

    private static EditText withHint(Activity activity, int hint) {
        // Matches the hint exactly; Optional.get throws if no EditText carries it.
        return (EditText) descendants(activity.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText
                && activity.getString(hint).contentEquals(((EditText) v).getHint())).findFirst().get();
    }

    /** A real picture in the app's cache, as a gallery hands one back: a green JPEG. */
    private static File greenImage(Context context) throws IOException {
        // A 200×200 bitmap filled with GREEN is written at JPEG quality 100. Each call overwrites
        // the same picked.jpg.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(GREEN);
        File file = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** The colour at the middle of the image the view shows, rounded to the nearest of GREEN or other. */
    private static int centreColour(ImageView view) {
        // Returns 0 while nothing is drawn or the view is not laid out yet, so a polling caller
        // keeps waiting instead of failing.
        if (view.getDrawable() == null || view.getWidth() == 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Sum of absolute channel differences from GREEN. Below 30 counts as GREEN, absorbing JPEG
        // and scaling shifts: a pixel of 0x30,0x80,0x30 differs by 2+3+2=7.
        int distance = Math.abs(Color.red(pixel) - Color.red(GREEN)) + Math.abs(Color.green(pixel) - Color.green(GREEN))
                + Math.abs(Color.blue(pixel) - Color.blue(GREEN));
        return distance < 30 ? GREEN : pixel;
    }

    /** Taps a row and starts the screen it opens for a result. */
    private static Activity openForResult(Activity activity, int row) throws Exception {
        activity.findViewById(row).performClick();
        TestServer.until(() -> false, 200);
        // peek leaves the request queued, so returnResult can take it later and know which request
        // it answers.
        return AppStartTest.start(shadowOf(activity).peekNextStartedActivityForResult().intent);
    }

    /** Hands the result the finished screen set back to the screen that asked for it. */
    private static void returnResult(Activity asker, Activity finished) throws InterruptedException {
        assertTrue(finished.isFinishing());
        // Takes the asker's next queued request, the one openForResult only peeked, and replays
        // the finished screen's result code and intent against it.
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestServer.until(() -> false, 200);
    }

    private static void type(Activity activity, int id, String text) throws InterruptedException {
        ((EditText) activity.findViewById(id)).setText(text);
        // A short pause after setText lets the screen react before the next step.
        TestServer.until(() -> false, 100);
    }

    /** The profile as an avatar or name starts it. */
    private FragmentActivity openProfile(String userId) throws Exception {
        // Built from the same intent IntentArgs builds for a profile; the controller is kept in
        // profileScreen for later lifecycle calls.
        profileScreen = Robolectric.buildActivity(UserProfileActivity.class,
                IntentArgs.userProfileBuilder(userId).buildIntent(RuntimeEnvironment.getApplication())).setup();
        TestServer.until(() -> false, 500);
        return profileScreen.get();
    }

    /** The titles the shown vertical-text views hold, top to bottom. */
    private static List<String> titlesShown(Activity activity) {
        // Order is that of descendants, breadth first through the view tree, and only views
        // currently shown count.
        return descendants(activity.getWindow().getDecorView()).stream().filter(v -> v instanceof PlumbTextView && v.isShown())
                .map(v -> ((PlumbTextView) v).getText().toString()).collect(Collectors.toList());
    }

    private static String likeCount(Activity profile, Comment idea) {
        // Reads the count from the card currently showing the idea's text, so it fails if that
        // card is not on screen.
        return ((TextView) cardShowing(profile, idea.getContent()).findViewById(R.id.tv_like_count)).getText().toString();
    }

    private boolean likedByMe(Comment idea) {
        // Fetched fresh on each call, so polling sees the server's current state rather than the
        // snapshot in idea.
        return server.getComment(idea.getId()).blockingGet().getMy_like();
    }

    /** The idea or excerpt card that shows this text. */
    private static View cardShowing(Activity activity, String text) {
        // Finds the first shown TextView with this exact text, then climbs parents to the nearest
        // CardIdeaLayout.
        View view = descendants(activity.getWindow().getDecorView()).stream().filter(v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText())).findFirst().orElseThrow(() -> new AssertionError("no card shows " + text));
        while (!(view instanceof CardIdeaLayout)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view and all views inside it, breadth first. */
    private static List<View> descendants(View root) {
        // The list grows while the index walks it, so appended children are visited in turn
        // without recursion. A root with children A and B, where A holds a1, yields root, A, B,
        // a1.
        List<View> views = new ArrayList<>(List.of(root));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int child = 0; child < group.getChildCount(); child++) {
                    views.add(group.getChildAt(child));
                }
            }
        }
        return views;
    }

    /** From the launcher to the Me tab, then its avatar. */
    private FragmentActivity openOwnProfile() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        // navigation_menu switches to the Me tab; the pause lets it appear before its avatar is
        // clicked.
        main.findViewById(R.id.navigation_menu).performClick();
        TestServer.until(() -> false, 300);
        // Every queued start is discarded until none remains, so the intent read after the avatar
        // click is the profile's.
        while (AppStartTest.nextStarted(main) != null) {
            // the storage permission request MainActivity makes at start
        }
        // The Me tab's avatar must start UserProfileActivity. That intent is then started by hand
        // like the others.
        main.findViewById(R.id.iv_avatar).performClick();
        Intent intent = AppStartTest.waitForNextActivity(main);
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        return (FragmentActivity) AppStartTest.start(intent);
    }
}
