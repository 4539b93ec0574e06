/*
 * Tests reading lessons. Each test goes from the launcher to the home cards through launchHome,
 * turns to a lesson with openFromHome, and checks the article pager against what ApiService reads
 * back from TestServer. setUp starts TestServer, resets static state with AppStartTest.newProcess,
 * and then takes the service from AppServices, which the assertions use to read server state.
 * Helpers play device-only behaviour by hand: they deliver the end of the shared-element
 * transition, build drags and long presses from MotionEvents, and move the clock past midnight
 * through ShadowSystemClock. todayTakenOut runs between MainActivity's create and start, and
 * rebuilds the Realm store without today's lesson.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.transition.Transition;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.mvp.view.ArticleContainerActivity;
import io.moreless.islanding.main.mvp.view.IdeaListActivity;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;
import io.moreless.islanding.main.share.CommentSorter;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.LastUpdateUtil;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.models.ShareLessonSelection;
import io.moreless.islanding.models.User;
import io.moreless.islanding.network.ApiService;
import io.moreless.islanding.ui.activities.LoginPanelActivity;
import io.moreless.islanding.ui.activities.SettingLocaleActivity;
import io.moreless.islanding.utils.ChineseUtils;
import io.realm.Realm;
import io.realm.Sort;

/**
 * Reading a lesson: from a home card into the article pager, and what a reader does there, against
 * the stand-in API server. Logged-in tests use seed user u2, which no other test class uses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest {
    /**
     * Taken fresh in setUp after the reset. likeStatus, unreadLesson and the assertions read the
     * server through it.
     */
    private ApiService server;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppStartTest.newProcess();
        server = AppServices.getService();
    }

    @Test
    public void homeCardOpensTheLessonInTheFontSizeAndScriptTheSettingsHold() throws Exception {
        // Size index 4 and locale index 2 are set before launch; the assertNotEquals below checks
        // that this locale makes conversion change the text.
        AppSettings.setTextSize(4);
        AppSettings.setLocaleIndex(RuntimeEnvironment.getApplication(), 2);
        ActivityController<MainActivity> home = launchHome();
        Lesson lesson = lessonsNewestFirst().get(0);
        FragmentActivity article = openFromHome(home.get(), lesson);
        View page = currentPage(article).getView();

        // The converted article is the reference text. The assertion right after guards that
        // conversion really changes it; otherwise the display checks would pass with no script
        // change at all.
        String traditional = ChineseUtils.convertToTraditional(lesson.getArticle(), article);
        assertNotEquals("the locale asks for Traditional script", lesson.getArticle(), traditional);
        assertTrue(MainScreenTest.shows(article, ChineseUtils.convertToTraditional(lesson.getTitle(), article)));
        assertTrue(MainScreenTest.shows(article, "《" + lesson.getProvenance() + "》 , " + lesson.getAuthor().getName()));
        assertTrue(MainScreenTest.shows(article, DateUtils.toChineseMonthDay("" + lesson.getDate_by_day())));
        // The article body is found by its data-binding tag binding_8. Newlines are stripped on
        // both sides, so only the characters are compared, not the line breaks.
        TextView text = page.findViewWithTag("binding_8");
        assertEquals(traditional.replace("\n", ""),
                text.getText().toString().replace("\n", ""));
        // The expected pixel size is TypefaceHelper's value for index 4, within 0.01.
        assertEquals(TypefaceHelper.getTextSize(article, 4, 4), text.getTextSize(), 0.01f);

        AppStartTest.save(article, "article-01-lesson");
        // The footer counts are compared with a fresh stats fetch; they can arrive after the page
        // does, so they are polled for up to 5 000 ms.
        LessonStats stats = server.getLessonStats(lesson.getId()).blockingGet();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(article, "" + stats.getFavourite_count())
                && MainScreenTest.shows(article, "" + stats.getComment_count()), 5_000));
        // Up to 100 comments from offset 0 are sorted by hot score; the first two must be visible
        // after scrolling to the comment block. subList throws if fewer than two exist.
        List<Comment> ideas = new ArrayList<>(server.getLessonComments(lesson.getId(), 0, 100).blockingGet());
        CommentSorter.sortByHotScore(ideas);
        page.findViewById(R.id.scrollView).scrollTo(0, page.findViewById(R.id.ll_Comment1).getTop());
        // until with a condition that never holds is a plain wait: it runs the main looper for the
        // given milliseconds, so posted layout and network results are applied.
        TestServer.until(() -> false, 200);
        for (Comment idea : ideas.subList(0, 2)) {
            assertTrue(MainScreenTest.shows(article, ChineseUtils.convertToTraditional(idea.getContent(), article)));
        }
        AppStartTest.save(article, "article-01-ideas");
    }

    @Test
    public void changingTheLanguageRebuildsAnOpenArticleInsteadOfClosingIt() throws Exception {
        ActivityController<MainActivity> home = launchHome();
        FragmentActivity article = openFromHome(home.get(), lessonsNewestFirst().get(0));
        // recreateActivity is static and acts on the open activities; after 300 ms the article
        // must still be running and not finishing.
        SettingLocaleActivity.recreateActivity();
        TestServer.until(() -> false, 300);
        assertFalse(article.isFinishing());
    }

    @Test
    public void midnightCountdownBringsTheNewDaysLessonHomeOnce() throws Exception {
        // A one-element array lets the callback given to launchHome hand back today's lesson.
        Lesson[] today = new Lesson[1];
        ActivityController<MainActivity> home = launchHome(() -> today[0] = todayTakenOut());
        ViewPager cards = home.get().findViewById(R.id.view_pager);
        int count = cards.getAdapter().getCount();
        // The card count is taken before midnight and the last card is selected, so the new day
        // must add exactly one card.
        cards.setCurrentItem(count - 1, false);

        passMidnight();
        assertTrue("the new day's lesson joins the cards",
                TestServer.until(() -> cards.getAdapter().getCount() == count + 1, 10_000));
        assertTrue(TestServer.until(() -> MainScreenTest.shows(home.get(), today[0].getTitle()), 5_000));
        AppStartTest.save(home.get(), "article-02-new-day-home");
        // The new card must open the article; opened is null when nothing starts within the wait.
        cardOf(home.get(), today[0]).performClick();
        Intent opened = AppStartTest.waitForNextActivity(home.get());
        assertEquals("the card shown opens", ArticleContainerActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());

        // Pause then resume runs the home's resume path again; the count must stay at count + 1,
        // so resuming adds no second copy of today's lesson.
        home.pause().resume();
        TestServer.until(() -> false, 1_000);
        assertEquals("resuming adds no second copy of today's lesson", count + 1, cards.getAdapter().getCount());
    }

    @Test
    public void readingFiveSecondsMarksTheLessonReadOnTheServerAndAtHome() throws Exception {
        // Logs in seed user u2 by country code and phone number.
        TestServer.logIn("86", "13800000002");
        ActivityController<MainActivity> home = launchHome();
        Lesson lesson = unreadLesson();
        openFromHome(home.get(), lesson);

        // SystemClock.sleep under Robolectric moves the shadow clock on by 5 s instead of blocking
        // the thread, so the reading timer comes due.
        SystemClock.sleep(5_000);
        assertTrue(TestServer.until(() -> server.getReadLessonIds().blockingGet().getIds().contains(lesson.getId()), 5_000));
        // The read mark is checked in two places: on the server, and in the app's preferences
        // under readLessonsId, read as an IdResp.
        assertTrue(TestServer.until(() -> ((IdResp) PreferenceUtils.getObject(RuntimeEnvironment.getApplication(),
                "readLessonsId")).getIds().contains(lesson.getId()), 5_000));

        home.pause().resume();
        // After the resume, the card's itemStatus text must equal the is_read string.
        TextView status = cardOf(home.get(), lesson).findViewById(R.id.itemStatus);
        assertTrue(TestServer.until(() -> home.get().getString(R.string.is_read).equals(status.getText().toString()), 5_000));
    }

    @Test
    public void trailingPageShowsTheNextDaysLessonWhenItComesOut() throws Exception {
        Lesson[] today = new Lesson[1];
        ActivityController<MainActivity> home = launchHome(() -> today[0] = todayTakenOut());
        // Opens the newest lesson other than today's, which was removed from storage, and then
        // turns to the pager's last page.
        FragmentActivity article = openFromHome(home.get(), lessonsNewestFirst().stream()
                .filter(lesson -> !lesson.getId().equals(today[0].getId())).findFirst().get());
        ViewPager pages = article.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        TestServer.until(() -> false, 500);
        // Before midnight the last page shows next_day_hint; after midnight the same page must
        // show today's title.
        assertTrue(MainScreenTest.shows(article, article.getString(R.string.next_day_hint)));
        AppStartTest.save(article, "article-03-next-day");

        passMidnight();
        assertTrue(TestServer.until(() -> MainScreenTest.shows(article, today[0].getTitle()), 10_000));
    }

    @Test
    public void loggedOutReaderKeepsReadingAndIsAskedToLogInToLike() throws Exception {
        FragmentActivity article = openFromHome(launchHome().get(), lessonsNewestFirst().get(0));
        // 5 s of clock time and then 1 s of looper pass for a guest, and no activity, such as a
        // login screen, may be started.
        SystemClock.sleep(5_000);
        TestServer.until(() -> false, 1_000);
        assertEquals("a guest's read mark sends nobody away", null, AppStartTest.nextStarted(article));

        article.findViewById(R.id.ivLike).performClick();
        Intent next = AppStartTest.waitForNextActivity(article);
        assertEquals(LoginPanelActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void heartLikesAndUnlikesOnTheServerAndInTheFavoriteTable() throws Exception {
        TestServer.logIn("86", "13800000002");
        ActivityController<MainActivity> home = launchHome();
        Lesson lesson = lessonsNewestFirst().get(1);
        // The starting state is read from the server, so the test works whether or not u2 already
        // likes this lesson; each expectation below flips on liked.
        boolean liked = likeStatus(lesson) == 1;
        FragmentActivity article = openFromHome(home.get(), lesson);
        TextView count = article.findViewById(R.id.tv_like_count);
        int before = server.getLessonStats(lesson.getId()).blockingGet().getFavourite_count();
        assertTrue(TestServer.until(() -> count.getText().toString().equals("" + before), 5_000));

        article.findViewById(R.id.ivLike).performClick();
        assertTrue(TestServer.until(() -> likeStatus(lesson) == (liked ? 0 : 1), 5_000));
        // The local Favorite row for the lesson must carry the same status as the server;
        // findFirst is null, and this throws, if no row exists.
        assertTrue(TestServer.until(() -> Realm.getDefaultInstance().where(Favorite.class)
                .equalTo("lesson_id", lesson.getId()).findFirst().getStatus() == (liked ? 0 : 1), 5_000));
        // The shown count moves by one in the toggle's direction, e.g. 7 to 8 when the lesson was
        // not liked, and returns to before after the second tap.
        assertTrue(TestServer.until(() -> Integer.parseInt(count.getText().toString()) == before + (liked ? -1 : 1), 5_000));

        article.findViewById(R.id.ivLike).performClick();
        assertTrue(TestServer.until(() -> likeStatus(lesson) == (liked ? 1 : 0), 5_000));
        assertTrue(TestServer.until(() -> Integer.parseInt(count.getText().toString()) == before, 5_000));
    }

    @Test
    public void selectedSentenceIsCopiedSharedAndSavedAsAnExcerpt() throws Exception {
        TestServer.logIn("86", "13800000002");
        ActivityController<MainActivity> home = launchHome();
        Lesson lesson = lessonsNewestFirst().get(0);
        FragmentActivity article = openFromHome(home.get(), lesson);
        Fragment page = currentPage(article);
        TextView text = page.getView().findViewWithTag("binding_8");
        // The lookbehind split keeps each mark of 。，！？ with the text before it, so element 0 is
        // the first sentence with its mark, e.g. ab。cd gives ab。.
        String sentence = lesson.getArticle().split("(?<=[。，！？])")[0];

        // Actions are matched by their exact label text in the popup: copy, share and excerpt, in
        // that order.
        select(text, "复制");
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sentence, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        select(text, "分享");
        TestServer.until(() -> false, 300);
        // The share sheet is taken as the page's first child fragment; its m_share_entity argument
        // must carry the same sentence.
        ShareDialogFragment sheet = (ShareDialogFragment) page.getChildFragmentManager().getFragments().get(0);
        ShareLessonSelection quote = sheet.getArguments().getParcelable("m_share_entity");
        assertEquals(sentence, quote.getSelection());

        select(text, "摘录");
        // Polls u2's first 100 snippets until one has the sentence as its content.
        assertTrue(TestServer.until(() -> server.getUserSnippetsDetail("u2", 0, 100).blockingGet().stream()
                .anyMatch(excerpt -> sentence.equals(excerpt.getSnippet().getContent())), 5_000));
    }

    @Test
    public void checkInOpensAfterTheReadingTimeAndExtendsTheStreak() throws Exception {
        User user = TestServer.logIn("86", "13800000002");
        FragmentActivity article = openFromHome(launchHome().get(), lessonsNewestFirst().get(0));
        View checkIn = article.findViewById(R.id.rl_check_in);
        assertTrue(article.findViewById(R.id.ll_check_in_hint).isShown());

        // The wait is the article length divided by 45 with integer division, times 1000 ms, plus
        // 1000. For example, 900 characters gives 20, so 21 000 ms; 940 characters also gives 20,
        // because the division floors.
        SystemClock.sleep(lessonsNewestFirst().get(0).getArticle().length() / 45 * 1000 + 1000);
        assertTrue(TestServer.until(checkIn::isShown, 2_000));
        // Scrolls so the check-in block sits 80 px below the visible top before the capture.
        article.findViewById(R.id.scrollView).scrollTo(0, checkIn.getTop() - 80);
        AppStartTest.save(article, "article-04-check-in");
        checkIn.performClick();
        // The streak must rise by exactly one from the value the login returned.
        assertTrue(TestServer.until(() -> AccountManager.getUser().getCurrent_continuous_checkin_times()
                == user.getCurrent_continuous_checkin_times() + 1, 5_000));
        assertTrue(MainScreenTest.shows(article, article.getString(R.string.today_check_in_complete)));
        assertTrue("the server's streak shows", TestServer.until(() -> MainScreenTest.shows(article, article.getString(
                R.string.current_continuous_checkin_times, user.getCurrent_continuous_checkin_times() + 1)), 2_000));
        AppStartTest.save(article, "article-05-checked-in");
    }

    @Test
    public void ideaCountAndPullingUpOpenTheIdeasAndPullingDownCloses() throws Exception {
        FragmentActivity article = openFromHome(launchHome().get(), lessonsNewestFirst().get(0));
        article.findViewById(R.id.tv_idea_count).performClick();
        assertEquals(IdeaListActivity.class.getName(), AppStartTest.waitForNextActivity(article).getComponent().getClassName());

        View page = currentPage(article).getView();
        View scroll = page.findViewById(R.id.scrollView);
        // A y far beyond the content reaches the bottom; an upward drag of 300 px on refreshLayout
        // there opens the ideas again, and at the top a downward drag finishes the article.
        scroll.scrollTo(0, 100_000);
        drag(page.findViewById(R.id.refreshLayout), -300);
        assertEquals(IdeaListActivity.class.getName(), AppStartTest.waitForNextActivity(article).getComponent().getClassName());

        scroll.scrollTo(0, 0);
        drag(page.findViewById(R.id.refreshLayout), 300);
        assertTrue(article.isFinishing());
    }

    /** A finger drawn down (positive) or up (negative) across the view, then lifted. */
    private static void drag(View view, int distance) throws InterruptedException {
        // The finger goes down at x 100 in the view's vertical middle, then makes ten moves, each
        // a tenth further on and 10 ms apart. For example, distance -300 from y 400 steps 370, 340
        // … 100; the up at 120 ms ends at y + distance, and 500 ms of looper follow.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, 100, y + distance * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, y + distance, 0));
        TestServer.until(() -> false, 500);
    }

    private int likeStatus(Lesson lesson) {
        // The status of the first favourite for this lesson among the first 100; a lesson with no
        // entry counts as 0.
        return server.getFavourites(0, 100).blockingGet().stream().filter(f -> f.getLesson_id().equals(lesson.getId()))
                .mapToInt(Favorite::getStatus).findFirst().orElse(0);
    }

    /** The newest lesson the logged-in user has not read. */
    private Lesson unreadLesson() {
        List<String> read = server.getReadLessonIds().blockingGet().getIds();
        // get throws NoSuchElementException when the user has read every stored lesson.
        return lessonsNewestFirst().stream().filter(l -> !read.contains(l.getId())).findFirst().get();
    }

    static List<Lesson> lessonsNewestFirst() {
        // Queries the calling thread's default Realm, sorted by date_by_day with the newest first.
        return Realm.getDefaultInstance().where(Lesson.class).sort("date_by_day", Sort.DESCENDING).findAll();
    }

    /**
     * The app as it stood before today's lesson came out: the earlier lessons stored, nothing newer
     * to fetch. The discovery tab stores today's recommended lessons once MainActivity is created;
     * they are taken out again before the home loads.
     */
    private Lesson todayTakenOut() throws InterruptedException {
        // The three nulls ask for the whole lesson list; today's lesson is the one whose
        // date_by_day equals DateUtils.todayCompactInt.
        List<Lesson> all = server.getLessons(null, null, null).blockingGet();
        Lesson today = all.stream().filter(l -> l.getDate_by_day() == DateUtils.todayCompactInt()).findFirst().get();
        // Waits up to 10 s of real time for the discovery tab to store today's lesson; deleting
        // before that write would let it put the lesson back.
        long end = System.currentTimeMillis() + 10_000;
        while (Realm.getDefaultInstance().where(Lesson.class).equalTo("id", today.getId()).findFirst() == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Every Lesson row is deleted and the rest are rewritten. The filter compares by identity,
        // which works because today came from the same list.
        realm.delete(Lesson.class);
        all.stream().filter(lesson -> lesson != today).forEach(realm::insertOrUpdate);
        realm.commitTransaction();
        LastUpdateUtil.saveLastUpdateTime();
        return today;
    }

    private static void passMidnight() throws InterruptedException {
        // Milliseconds from now to the next local start of day, plus one second; at 23:59:30 that
        // is 30 000 + 1000. The 200 ms of looper afterwards runs what became due.
        long untilMidnight = DateTime.now().plusDays(1).withTimeAtStartOfDay().getMillis() - System.currentTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(untilMidnight + 1000));
        TestServer.until(() -> false, 200);
    }

    static ActivityController<MainActivity> launchHome() throws Exception {
        return launchHome(() -> null);
    }

    /** From the launcher to the home tab; beforeStart runs once MainActivity is created, before its tabs load. */
    private static ActivityController<MainActivity> launchHome(Callable<?> beforeStart) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity launcher = AppStartTest.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The launcher's intent only creates MainActivity here, so beforeStart can run between
        // create and start; the rest of the lifecycle is then driven by hand.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                AppStartTest.waitForNextActivity(launcher)).create();
        beforeStart.call();
        home.start().postCreate(null).resume().visible();
        ViewPager cards = home.get().findViewById(R.id.view_pager);
        // At least one card must appear within 10 000 ms.
        assertTrue(TestServer.until(() -> cards.getAdapter().getCount() > 0, 10_000));
        TestServer.until(() -> false, 300);
        // Each nextStarted call takes one queued intent, so this empty loop drains what
        // MainActivity started and later waits see only new starts.
        while (AppStartTest.nextStarted(home.get()) != null) {
            // the storage permission request MainActivity makes at start
        }
        return home;
    }

    /** The home card of this lesson, its whole page. */
    private static View cardOf(Activity home, Lesson lesson) {
        // Cards are tagged itemTitle plus the lesson id; climbing the parents up to the
        // ViewPager's direct child gives the whole page. A missing tag leaves card null and this
        // throws.
        View card = home.getWindow().getDecorView().findViewWithTag("itemTitle" + lesson.getId());
        while (!(card.getParent() instanceof ViewPager)) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** Turns the home cards to this lesson and taps its card. */
    static FragmentActivity openFromHome(Activity home, Lesson lesson) throws Exception {
        ViewPager cards = home.findViewById(R.id.view_pager);
        // Steps back one card at a time, 100 ms apart, until the lesson's card exists and its left
        // edge equals the pager's scroll, which makes it the current page; the loop also stops at
        // item 0.
        while (cards.getCurrentItem() > 0 && (home.getWindow().getDecorView().findViewWithTag("itemTitle" + lesson.getId()) == null
                || cardOf(home, lesson).getLeft() != cards.getScrollX())) {
            cards.setCurrentItem(cards.getCurrentItem() - 1, false);
            TestServer.until(() -> false, 100);
        }
        cardOf(home, lesson).performClick();
        Intent opened = AppStartTest.waitForNextActivity(home);
        assertEquals(ArticleContainerActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity article = (FragmentActivity) AppStartTest.start(opened);
        endEnterTransition(article);
        // The title is compared after convertToTraditional with this activity, in the form the
        // page renders it.
        assertTrue(TestServer.until(() -> MainScreenTest.shows(article, ChineseUtils.convertToTraditional(lesson.getTitle(), article)), 5_000));
        return article;
    }

    /** The shared-element transition from the card runs on a device only; its end is played here. */
    @SuppressWarnings("unchecked")
    private static void endEnterTransition(Activity activity) throws ReflectiveOperationException {
        // Listeners are read from Transition's private mListeners and copied before calling, so a
        // listener that removes itself on end does not disturb the loop.
        Transition transition = activity.getWindow().getSharedElementEnterTransition();
        java.lang.reflect.Field listeners = Transition.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (Transition.TransitionListener listener : new ArrayList<>((List<Transition.TransitionListener>) listeners.get(transition))) {
            listener.onTransitionEnd(transition);
        }
    }

    private static Fragment currentPage(FragmentActivity article) {
        ViewPager pages = article.findViewById(R.id.viewPager);
        // The page fragment is looked up by the tag ArticleContainerActivity builds from the pager
        // id and the current index.
        return article.getSupportFragmentManager().findFragmentByTag(
                ArticleContainerActivity.getFragmentTag(pages.getId(), pages.getCurrentItem()));
    }

    /** Long-presses the first sentence of the text and picks an action of the bar that comes up. */
    private static void select(TextView text, String action) throws InterruptedException {
        // The down lands just inside the padding at the top left, on the first characters; the
        // long click starts the selection, and the latest popup window is taken as the action bar.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, text.getPaddingLeft() + 10, text.getPaddingTop() + 10, 0));
        text.performLongClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup actions = (ViewGroup) bar.getContentView();
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Every child whose label matches is clicked; each child is cast to TextView.
            if (action.equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
            }
        }
        // The cancel ends the touch stream the down began, so the next select starts fresh.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        TestServer.until(() -> false, 200);
    }
}
