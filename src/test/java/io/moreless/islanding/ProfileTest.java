package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import app.args.IntentArgs;
import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;
import io.moreless.islanding.main.mvp.view.UserSettingActivity;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.main.widgets.PlumbTextView;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ThoughtRecord;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.LoginBody;
import io.moreless.islanding.network.ApiService;
import io.realm.Realm;

/**
 * Jobs 24 and 36–47: a user's profile, its tabs and excerpts, and editing one's own profile,
 * against the stand-in API server. Seed users u7 and u8 are used by this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private ApiService server;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppStartTest.newProcess();
        server = AppServices.getService();
    }

    @Test
    public void meTabAvatarOpensOwnProfileWithTheServersFigures() throws Exception {
        logIn("13800000007");
        FragmentActivity profile = openOwnProfile();
        User me = server.getUser("self").blockingGet();
        int read = server.getReadLessonIds().blockingGet().getIds().size();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, profile.getString(R.string.user_statistic,
                me.getWords_count(), me.getReceived_likes(), read, me.getSum_checkin_times())), 10_000));
        assertTrue(MainScreenTest.shows(profile, me.getNickname()));
        assertTrue(MainScreenTest.shows(profile, me.getSign()));
        assertTrue(MainScreenTest.shows(profile, profile.getString(R.string.edit)));
        int excerpts = server.getUserSnippetsCount("u7").blockingGet().getCount();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(profile, profile.getString(R.string.excerpt_count, excerpts)), 5_000));
        AppStartTest.save(profile, "profile-01-own");
    }

    @Test
    public void anotherUsersProfileShowsTheirIdeasWhichLikeAndUnlike() throws Exception {
        logIn("13800000007");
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
        View like = cardShowing(profile, idea.getContent()).findViewById(R.id.iv_like);
        like.performClick();
        assertTrue(TestServer.until(() -> likedByMe(idea) != idea.getMy_like(), 5_000));
        like.performClick();
        assertTrue(TestServer.until(() -> likedByMe(idea) == idea.getMy_like(), 5_000));
    }

    @Test
    public void likedLessonsTabShowsOwnFromRealmAndAnothersFromTheServer() throws Exception {
        logIn("13800000007");
        FragmentActivity own = openOwnProfile();
        List<String> mine = Realm.getDefaultInstance().where(Favorite.class).equalTo("status", 1).findAll().stream()
                .map(Favorite::getLesson_id).collect(Collectors.toList());
        assertFalse(mine.isEmpty());
        own.findViewById(R.id.tv_tab_like).performClick();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(own, own.getString(R.string.like_count, mine.size())), 5_000));
        AppStartTest.save(own, "profile-03-liked-lessons");
        assertEquals(new HashSet<>(mine.stream().map(id -> Realm.getDefaultInstance().where(Lesson.class).equalTo("id", id)
                .findFirst().getProvenance()).collect(Collectors.toList())), new HashSet<>(titlesShown(own)));

        List<Lesson> theirs = server.getUserFavouriteLessons("u8", 0, 100).blockingGet();
        FragmentActivity other = openProfile("u8");
        other.findViewById(R.id.tv_tab_like).performClick();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(other, other.getString(R.string.like_count, theirs.size())), 5_000));
        assertEquals(theirs.stream().map(Lesson::getProvenance).collect(Collectors.toList()), titlesShown(other));
    }

    @Test
    public void editButtonOpensTheSettingsWhereANicknameOutOfBoundsIsRefusedAndAGoodOneShows() throws Exception {
        logIn("13800000007");
        FragmentActivity settings = openSettings(openProfile("u7"));
        assertTrue(MainScreenTest.shows(settings, server.getUser("self").blockingGet().getNickname()));
        AppStartTest.save(settings, "profile-04-settings");

        Activity editor = openForResult(settings, R.id.item_nickname);
        type(editor, R.id.et_nickname, "岛");
        AppStartTest.save(editor, "profile-05-nickname");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(R.string.edit_nick_name_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        String name = "守夜人" + System.nanoTime() % 1000;
        type(editor, R.id.et_nickname, name);
        editor.findViewById(R.id.tv_save).performClick();
        returnResult(settings, editor);
        assertTrue(TestServer.until(() -> name.equals(server.getUser("self").blockingGet().getNickname()), 5_000));
        assertTrue(TestServer.until(() -> MainScreenTest.shows(settings, name), 5_000));
    }

    @Test
    public void signUpToThirtySixCharactersReachesTheServerAndShows() throws Exception {
        logIn("13800000007");
        FragmentActivity settings = openSettings(openProfile("u7"));
        Activity editor = openForResult(settings, R.id.item_signature);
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

    private User logIn(String phone) {
        User user = server.loginWithPassword(new LoginBody("", phone, "86", "island123")).blockingGet();
        AccountManager.login(user);
        return user;
    }

    /** Taps the profile's edit button and starts the settings screen it opens. */
    private static FragmentActivity openSettings(Activity profile) throws Exception {
        profile.findViewById(R.id.tvEdit).performClick();
        Intent intent = AppStartTest.waitForNextActivity(profile);
        assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
        return (FragmentActivity) AppStartTest.start(intent);
    }

    /** Taps a row and starts the screen it opens for a result. */
    private static Activity openForResult(Activity activity, int row) throws Exception {
        activity.findViewById(row).performClick();
        TestServer.until(() -> false, 200);
        return AppStartTest.start(shadowOf(activity).peekNextStartedActivityForResult().intent);
    }

    /** Hands the result the finished screen set back to the screen that asked for it. */
    private static void returnResult(Activity asker, Activity finished) throws InterruptedException {
        assertTrue(finished.isFinishing());
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestServer.until(() -> false, 200);
    }

    private static void type(Activity activity, int id, String text) throws InterruptedException {
        ((EditText) activity.findViewById(id)).setText(text);
        TestServer.until(() -> false, 100);
    }

    /** The profile as an avatar or name starts it. */
    private static FragmentActivity openProfile(String userId) throws Exception {
        FragmentActivity profile = (FragmentActivity) AppStartTest.start(
                IntentArgs.userProfileBuilder(userId).buildIntent(RuntimeEnvironment.getApplication()));
        TestServer.until(() -> false, 500);
        return profile;
    }

    /** The titles the shown vertical-text views hold, top to bottom. */
    private static List<String> titlesShown(Activity activity) {
        List<String> titles = new ArrayList<>();
        List<View> views = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof PlumbTextView && view.isShown()) {
                titles.add(((PlumbTextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return titles;
    }

    private boolean likedByMe(Comment idea) {
        return server.getComment(idea.getId()).blockingGet().getMy_like();
    }

    /** The idea or excerpt card that shows this text. */
    private static View cardShowing(Activity activity, String text) {
        View view = activity.getWindow().getDecorView();
        List<View> views = new ArrayList<>(List.of(view));
        while (!views.isEmpty()) {
            view = views.remove(0);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                while (!(view instanceof CardIdeaLayout)) {
                    view = (View) view.getParent();
                }
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no card shows " + text);
    }

    /** From the launcher to the Me tab, then its avatar. */
    private FragmentActivity openOwnProfile() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        main.findViewById(R.id.navigation_menu).performClick();
        TestServer.until(() -> false, 300);
        while (AppStartTest.nextStarted(main) != null) {
            // the storage permission request MainActivity makes at start
        }
        main.findViewById(R.id.iv_avatar).performClick();
        Intent intent = AppStartTest.waitForNextActivity(main);
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        return (FragmentActivity) AppStartTest.start(intent);
    }
}
