/*
 * Drives the app's Me tab and every screen it opens through Robolectric, with a test server
 * answering API calls and Realm holding the stored lessons. Each test starts a fresh server and
 * app process, usually logs in, reaches a screen by real clicks through the helpers below, and
 * checks the intents started, the dialogs shown, the saved settings and what the server received.
 * Many steps are followed by a timed wait so that asynchronous loads and UI work can settle before
 * the asserts run. The night mode set by some tests is process-wide, so it is reset to day after
 * every test.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.CalendarContract;
import io.moreless.islanding.main.mvp.presenter.CalendarPresenter;
import io.moreless.islanding.main.mvp.view.ArticleContainerActivity;
import io.moreless.islanding.main.mvp.view.DailyReminderActivity;
import io.moreless.islanding.main.mvp.view.IdeaLikeListActivity;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.mvp.view.MyReadStatisticDialogFragment;
import io.moreless.islanding.main.mvp.view.NotificationListActivity;
import io.moreless.islanding.main.mvp.view.ReadCalendarActivity;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.models.CheckInRecord;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ShareAppLink;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.UserProfile;
import io.moreless.islanding.ui.activities.AboutActivity;
import io.moreless.islanding.ui.activities.SettingActivity;
import io.moreless.islanding.ui.activities.SettingDayNightActivity;
import io.moreless.islanding.ui.activities.SettingLaunchPageActivity;
import io.moreless.islanding.ui.activities.SettingLocaleActivity;
import io.moreless.islanding.ui.activities.SettingReplyNotificationActivity;
import io.moreless.islanding.ui.activities.SettingTextStyleActivity;
import io.moreless.islanding.ui.activities.UserContractActivity;
import io.reactivex.subjects.SingleSubject;
import io.realm.Realm;
import io.realm.Sort;

/**
 * The Me tab and what it opens: check-in, the reading calendar and statistics card, the settings
 * screens and the daily reminder, against the stand-in API server. Seed user u4 is this class's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Every test begins from the same server state and a freshly started app process. Without
     * this, logins, saved preferences and Realm data from one test would carry into the next.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppStartTest.newProcess();
    }

    /**
     * AppCompatDelegate's default night mode is static for the whole process. Several tests here
     * switch it to night, and a later test that expects day colors would inherit that unless it is
     * reset here.
     */
    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Starts the app from its launcher and opens the Me tab. */
    private static Activity meTab() throws Exception {
        // The main screen is reached by the same path the launcher takes, so the Me tab is shown
        // with whatever login and settings the test set up beforehand.
        Activity main = MainScreenTest.launchToMain();
        main.findViewById(R.id.navigation_menu).performClick();
        // The condition never holds, so this is only a fixed pause of about 300 ms that lets the
        // tab's content load.
        TestServer.until(() -> false, 300);
        return main;
    }

    /** Clicks the view and returns the activity the click starts, started. */
    private static Activity open(Activity from, int id) throws Exception {
        // Only the click is performed here; the started intent is then launched by hand, so the
        // returned activity is the real screen the click leads to.
        return AppStartTest.start(clickStarts(from, id));
    }

    /** Clicks the view and returns the intent of the activity the click starts. */
    private static Intent clickStarts(Activity from, int id) throws Exception {
        // The click only asks for the next activity, so nothing is launched here and the calling
        // activity stays the one in front. That is why a test can click several rows of the same
        // screen in turn.
        from.findViewById(id).performClick();
        Intent next = AppStartTest.waitForNextActivity(from);
        // A click that starts no activity fails the test at this point, not later with a null
        // intent.
        assertNotNull(next);
        return next;
    }

    /**
     * Compares by class name because the test only needs to know which screen a row leads to.
     */
    private static String started(Activity from, int id) throws Exception {
        return clickStarts(from, id).getComponent().getClassName();
    }

    /** Taps the switch of a settings row. */
    private static void tapSwitch(Activity activity, int row) throws InterruptedException {
        ((SwitchButton) activity.findViewById(row).findViewById(R.id.switch_button)).toggle(false);
        // A short pause so that the switch's listener can save the setting before the test reads
        // it back.
        TestServer.until(() -> false, 200);
    }

    /**
     * Expects the background to be a plain ColorDrawable; any other drawable throws a
     * ClassCastException here. A luminance below 0.2 on the 0–1 scale counts as dark, so pure
     * black at 0 passes and mid gray at about 0.2 does not.
     */
    private static boolean dark(View view) {
        return Color.luminance(((ColorDrawable) view.getBackground()).getColor()) < 0.2f;
    }

    /**
     * Logs nothing in itself; tests that need a user call TestServer.logIn before they reach the
     * settings screen.
     */
    private static Activity settings() throws Exception {
        return open(meTab(), R.id.profileSetting);
    }

    /** The home tab's card text with this content, once the cards are built. */
    private static TextView homeCard(Activity main, String content) throws InterruptedException {
        // The cards are built only after the home tab is shown and its lessons load, so the tab is
        // selected before the search.
        main.findViewById(R.id.navigation_home).performClick();
        // The same list is reused on every poll and findViewsWithText adds to it, so the search
        // stops as soon as any matching view has been added.
        ArrayList<View> cards = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // so the whole article text still finds its card.
        TestServer.until(() -> {
            main.getWindow().getDecorView().findViewsWithText(cards, content, View.FIND_VIEWS_WITH_TEXT);
            return !cards.isEmpty();
        }, 10_000);
        // Returns null when no card appears within 10 seconds, which lets callers assert on the
        // result with their own message.
        return cards.isEmpty() ? null : (TextView) cards.get(0);
    }

    private static String latestArticle() {
        // Sorting on date_by_day in descending order puts the newest lesson first. The code needs
        // at least one stored lesson to give a result.
        return Realm.getDefaultInstance().where(Lesson.class).sort("date_by_day", Sort.DESCENDING)
                .findFirst().getArticle();
    }

    /**
     * Logs in as the seed user and checks the profile header, then checks which screen each
     * shortcut opens, and finally checks the day/night toggle.
     */
    @Test
    public void meTabShowsTheUserAndOpensEachShortcut() throws Exception {
        User user = TestServer.logIn("852", "61234567");
        Activity main = meTab();
        assertTrue(MainScreenTest.shows(main, user.getNickname()));
        TextView likesAndDays = main.findViewById(R.id.tv_like_join_time);
        // The header line begins with the count of likes the user has received, taken from the
        // logged-in user the server returned.
        assertTrue(likesAndDays.getText().toString().startsWith("获得 " + user.getReceived_likes() + " 个喜欢"));
        assertTrue(main.findViewById(R.id.iv_avatar).isShown());
        AppStartTest.save(main, "12-me-logged-in");

        assertEquals(NotificationListActivity.class.getName(), started(main, R.id.btnMessage));
        // The own-profile row is checked separately because its intent must also carry the
        // logged-in user's id under the user_id extra.
        Intent myPage = clickStarts(main, R.id.profileIndex);
        assertEquals(UserProfileActivity.class.getName(), myPage.getComponent().getClassName());
        assertEquals(user.getId(), myPage.getStringExtra("user_id"));
        assertEquals(IdeaLikeListActivity.class.getName(), started(main, R.id.profileComment));
        assertEquals(DailyReminderActivity.class.getName(), started(main, R.id.profileDaily));
        assertEquals(ReadCalendarActivity.class.getName(), started(main, R.id.profileCalendar));
        assertEquals(SettingActivity.class.getName(), started(main, R.id.profileSetting));

        // The Me tab's button switches the stored theme and AppCompat's process-wide night mode
        // together; the assertions below check both.
        main.findViewById(R.id.btnDayNight).performClick();
        assertEquals("the day/night button turns the night theme on", 1, AppSettings.getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Checks in from the Me tab, then checks the streak and the total on the statistics card
     * against the user the server now returns.
     */
    @Test
    public void meTabCheckInShowsTheStreakAndItsStatisticsCard() throws Exception {
        TestServer.logIn("852", "61234567");
        Activity main = meTab();
        View checkIn = main.findViewById(R.id.tv_check_in);
        // The seed data leaves this user not yet checked in, so the button is shown before the
        // click.
        assertTrue("u4 has not checked in today", checkIn.isShown());
        checkIn.performClick();
        assertTrue("the streak replaces the check-in button",
                TestServer.until(() -> main.findViewById(R.id.ll_check_in_day).isShown(), 10_000));
        assertFalse(checkIn.isShown());
        // The user is fetched again after the check-in, so the streak and total compared below
        // include today's check-in.
        User checkedIn = ComponentHolder.getComponent().provideService().fetchUser().blockingGet();
        assertTrue(MainScreenTest.shows(main, main.getString(R.string.check_in_data, checkedIn.getCurrent_continuous_checkin_times())));

        // A tap on the streak opens the statistics card as a dialog; after a two-second pause it
        // should be the latest dialog shown.
        main.findViewById(R.id.ll_check_in_day).performClick();
        TestServer.until(() -> false, 2000);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        TextView checkIns = card.findViewById(R.id.tv_statistic_checkin);
        assertEquals(main.getString(R.string.read_calendar_mine_statistic_checkin, checkedIn.getSum_checkin_times()),
                checkIns.getText().toString());
    }

    /**
     * Builds the expected read and checked-in days from the server's own answers, then checks that
     * the calendar's lessons carry matching flags, colors, a statistics header and a working year
     * menu.
     */
    @Test
    public void readCalendarMarksReadAndCheckedInDaysAndSwitchesYears() throws Exception {
        User user = TestServer.logIn("852", "61234567");
        // A set of lesson ids the server reports as read, used to check each lesson's read flag.
        Set<String> read = new HashSet<>(ComponentHolder.getComponent().provideService().fetchReadLessonIds().blockingGet().getIds());
        Set<Integer> checkedIn = new HashSet<>();
        for (long time : ComponentHolder.getComponent().provideService().fetchCheckIn().blockingGet().getCheckin_times()) {
            // Check-in times come in seconds, so they are multiplied by 1000 to give the
            // milliseconds that DateTime takes. They are read in the device's default time zone.
            DateTime day = new DateTime(time * 1000L);
            // Each day is packed into one integer as year·10000 + month·100 + day, so day 5 of
            // month 3 of year Y becomes Y·10000 + 305. The test compares this key with each
            // lesson's date_by_day.
            checkedIn.add(day.getYear() * 10000 + day.getMonthOfYear() * 100 + day.getDayOfMonth());
        }
        Activity calendar = open(meTab(), R.id.profileCalendar);
        RecyclerView days = calendar.findViewById(R.id.rv_day);
        List<Object> items = ((io.moreless.islanding.main.ideas.ReadCalendarAdapter) days.getAdapter()).getItems();
        int year = DateTime.now().getYear();
        // Polls until every lesson item in the adapter belongs to this year and its check-in and
        // read flags match the sets built above. An empty list keeps the poll waiting.
        assertTrue("this year's lessons are marked", TestServer.until(() -> {
            List<Lesson> lessons = lessonsOf(items);
            return !lessons.isEmpty() && lessons.stream().allMatch(l -> l.getDate_year() == year
                    && l.getHasCheckIn() == checkedIn.contains(l.getDate_by_day())
                    && l.getHasRead() == read.contains(l.getId()));
        }, 10_000));
        AppStartTest.save(calendar, "13-read-calendar");
        Lesson first = lessonsOf(items).get(0);
        // Looks up the row holding the first lesson by its adapter position, because the list also
        // holds items that are not lessons.
        TextView firstDay = days.findViewHolderForAdapterPosition(items.indexOf(first)).itemView.findViewById(R.id.tv_day);
        // Gold wins over read: a day that is both checked in and read should show gold, a day that
        // is only read c0, and any other day c3.
        int expected = first.getHasCheckIn() ? R.color.gold : first.getHasRead() ? R.color.c0 : R.color.c3;
        assertEquals(calendar.getColor(expected), firstDay.getCurrentTextColor());

        // Position 0 is the header row, and tapping it opens the statistics card for the logged-in
        // user.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.until(() -> false, 500);
        assertTrue("the header opens the statistics card", calendarCard(calendar).getDialog().isShowing());
        assertEquals(user.getId(), calendarCard(calendar).mUserProfile.getUser().getId());
        calendarCard(calendar).dismiss();
        TestServer.until(() -> false, 500);

        // The year menu counts down from the device clock's year; the host's clock starts at 1970.
        SystemClock.setCurrentTimeMillis(new DateTime().getMillis());
        calendar.findViewById(R.id.tv_header).performClick();
        TestServer.until(() -> false, 500);
        Dialog years = ShadowDialog.getLatestDialog();
        ArrayList<View> lastYear = new ArrayList<>();
        // Looks for the entry for the year before the current one among the year dialog's views.
        // The row that holds this text, its parent, is what gets clicked.
        years.getWindow().getDecorView().findViewsWithText(lastYear, String.valueOf(year - 1), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(lastYear.get(0).isShown());
        ((View) lastYear.get(0).getParent()).performClick();
        // Switching years reloads the list. The poll waits until every lesson item is from the
        // chosen year, and the header then shows that year.
        assertTrue(TestServer.until(() -> lessonsOf(items).stream().allMatch(l -> l.getDate_year() == year - 1), 10_000));
        assertEquals(String.valueOf(year - 1), ((TextView) calendar.findViewById(R.id.tv_header)).getText().toString());
    }

    /**
     * Calls the presenter directly, with only the check-in request held back, to check that
     * check-ins arriving late mark the year shown last and not the year that was asked for first.
     */
    @Test
    public void yearSwitchedBeforeTheCheckInsArriveMarksTheYearNowShown() throws Exception {
        TestServer.logIn("852", "61234567");
        ApiService real = ComponentHolder.getComponent().provideService();
        SingleSubject<CheckInRecord> checkIns = SingleSubject.create();
        // A proxy around the real service returns the unfinished subject for fetchCheckIn, so
        // check-ins stay pending until the test releases them; every other call goes through to
        // the real service.
        ApiService slowCheckIns = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class},
                (proxy, method, args) -> method.getName().equals("fetchCheckIn") ? checkIns : method.invoke(real, args));
        CalendarPresenter presenter = new CalendarPresenter(new LessonInteractor(slowCheckIns), new UserUseCase(slowCheckIns));
        int[] loaded = {0};
        List<List<Object>> shown = new ArrayList<>();
        // A view proxy that counts onCalendarLoaded calls and records each list passed to
        // showDayLessons, then returns null for every call.
        presenter.attachView((PresenterAware<?>) Proxy.newProxyInstance(CalendarContract.class.getClassLoader(),
                new Class<?>[]{CalendarContract.CalendarView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCalendarLoaded")) loaded[0]++;
                    if (method.getName().equals("showDayLessons")) shown.add((List<Object>) args[0]);
                    return null;
                }));
        int year = DateTime.now().getYear();
        // Each year switch is confirmed by the next onCalendarLoaded before the next step, so both
        // years' lessons load while the check-ins are still pending.
        presenter.setYear(year - 1);
        assertTrue(TestServer.until(() -> loaded[0] == 1, 10_000));
        presenter.setYear(year);
        assertTrue(TestServer.until(() -> loaded[0] == 2, 10_000));

        // Releases the real check-in record only now, after the shown year has changed back to the
        // current one.
        checkIns.onSuccess(real.fetchCheckIn().blockingGet());
        assertTrue(TestServer.until(() -> !shown.isEmpty(), 5_000));
        // The last list shown is the one the screen ends on, so all of its lessons must be from
        // the current year.
        List<Lesson> marked = lessonsOf(shown.get(shown.size() - 1));
        assertFalse(marked.isEmpty());
        assertTrue("the days mark this year's lessons, the year now shown",
                marked.stream().allMatch(l -> l.getDate_year() == year));
    }

    /**
     * Without a login the calendar opened from the home screen should show this year's lessons
     * that are stored locally and not marked deleted.
     */
    @Test
    public void guestCalendarFromHomeShowsTheStoredLessons() throws Exception {
        Activity main = MainScreenTest.launchToMain();
        // A one-second pause so that the home screen has stored its lessons in Realm before the
        // count below is taken.
        TestServer.until(() -> false, 1000);
        Activity calendar = open(main, R.id.rl_calendar);
        List<Object> items = ((io.moreless.islanding.main.ideas.ReadCalendarAdapter)
                ((RecyclerView) calendar.findViewById(R.id.rv_day)).getAdapter()).getItems();
        int year = DateTime.now().getYear();
        // Counts stored lessons with isDelete false from the current year; the adapter must end up
        // holding exactly that many lesson items.
        long stored = Realm.getDefaultInstance().where(Lesson.class).equalTo("isDelete", false).findAll()
                .stream().filter(l -> l.getDate_year() == year).count();
        assertTrue(TestServer.until(() -> lessonsOf(items).size() == stored, 10_000));
        // A guest's list holds no UserProfile item, so no statistics header is shown.
        assertTrue("a guest gets no statistics header", items.stream().noneMatch(i -> i instanceof UserProfile));
    }

    /**
     * Returns the first statistics card found among the activity's fragments, or null if none is
     * attached.
     */
    private static MyReadStatisticDialogFragment calendarCard(Activity activity) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyReadStatisticDialogFragment) return (MyReadStatisticDialogFragment) fragment;
        }
        return null;
    }

    /**
     * Keeps only the Lesson items in order, dropping the headers and other row types.
     */
    private static List<Lesson> lessonsOf(List<Object> items) {
        List<Lesson> lessons = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Lesson) lessons.add((Lesson) item);
        }
        return lessons;
    }

    /**
     * Every click below is made on the same settings screen, because the helper reads the started
     * intent without launching it.
     */
    @Test
    public void settingsMenuOpensEachSettingsScreen() throws Exception {
        TestServer.logIn("852", "61234567");
        Activity settings = settings();
        AppStartTest.save(settings, "14-settings");
        // The logout entry is looked for by its text to confirm that the settings screen loaded
        // for a logged-in user.
        assertTrue(MainScreenTest.shows(settings, settings.getString(R.string.setting_logout)));
        assertEquals(SettingDayNightActivity.class.getName(), started(settings, R.id.settingDayNight));
        assertEquals(SettingTextStyleActivity.class.getName(), started(settings, R.id.settingTextStyle));
        assertEquals(SettingLocaleActivity.class.getName(), started(settings, R.id.settingLocale));
        assertEquals(SettingLaunchPageActivity.class.getName(), started(settings, R.id.settingLaunchPage));
        assertEquals(SettingReplyNotificationActivity.class.getName(), started(settings, R.id.setting_reply_notification));
        assertEquals(AboutActivity.class.getName(), started(settings, R.id.settingAbout));
    }

    /**
     * Turns night mode on by hand, checks that a newly opened Me tab draws dark, and then switches
     * to the automatic mode.
     */
    @Test
    public void nightModeSwitchesByHandAndByTheClock() throws Exception {
        Activity screen = open(settings(), R.id.settingDayNight);
        // Turning the switch on stores theme 1 and sets AppCompat's default to night, as the next
        // two asserts check.
        tapSwitch(screen, R.id.item_setting_day_night);
        assertEquals(1, AppSettings.getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppStartTest.save(screen, "15-night-mode");

        // Opens a new main screen so that its resources are created under the night setting.
        Activity next = meTab();
        assertEquals("the app's screens follow", Configuration.UI_MODE_NIGHT_YES,
                next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Both the window's decor view and the container around the Me page must have a dark
        // plain-color background.
        assertTrue("the window and the Me page turn dark", dark(next.getWindow().getDecorView())
                && dark((View) next.findViewById(R.id.layout_content).getParent()));
        assertTrue("and its text light", Color.luminance(((TextView) next.findViewById(R.id.profileName)).getCurrentTextColor()) > 0.5f);

        // Turns manual night mode off before the automatic switch is tapped. Afterwards the stored
        // theme is 0 and the night-mode type is 2, as the test expects.
        tapSwitch(screen, R.id.item_setting_day_night);
        tapSwitch(screen, R.id.item_auto_setting_day_night);
        assertEquals(0, AppSettings.getTheme());
        assertEquals(2, AppSettings.getNightModeType());
    }

    /**
     * Chooses Traditional Chinese and checks the setting, the resource locale and the check mark,
     * and then the text on the home cards, the tabs and the settings title.
     */
    @Test
    public void languageSettingTurnsTheAppsTextTraditional() throws Exception {
        Activity screen = open(settings(), R.id.settingLocale);
        screen.findViewById(R.id.localeZhTw).performClick();
        // The zh-TW row stores locale index 2 and switches the resource configuration to
        // Locale.TRADITIONAL_CHINESE.
        assertEquals(2, AppSettings.getLocaleIndex(screen));
        assertEquals(java.util.Locale.TRADITIONAL_CHINESE, screen.getResources().getConfiguration().locale);
        assertTrue(screen.findViewById(R.id.localeZhTw).findViewById(R.id.iv_item_label).isShown());
        TestServer.until(() -> false, 100);
        AppStartTest.save(screen, "20-language");

        Activity main = meTab();
        // OpenCC's S2T conversion turns the latest stored article into Traditional characters; the
        // home card must contain that converted text.
        String traditional = ChineseConverter.convert(latestArticle(), ConversionType.S2T, main);
        assertNotNull("the home cards show the article in Traditional Chinese", homeCard(main, traditional));
        // Going back to the Me tab lets both the tab labels and the Me page title be checked in
        // Traditional.
        main.findViewById(R.id.navigation_menu).performClick();
        assertTrue("the tabs and the Me tab read in Traditional", TestServer.until(
                () -> MainScreenTest.shows(main, "首頁") && MainScreenTest.shows(main, "我的主頁"), 2_000));
        assertTrue("so does the settings title", MainScreenTest.shows(open(main, R.id.profileSetting), "設置"));
    }

    /**
     * Picks the extra-large size and the Song font, then checks the stored indexes, the preview,
     * passage cycling and the font on the home card.
     */
    @Test
    public void textStyleSettingRestylesThePreviewAndTheHomeCards() throws Exception {
        Activity screen = open(settings(), R.id.settingTextStyle);
        screen.findViewById(R.id.tvTextSizeExLarge).performClick();
        screen.findViewById(R.id.tvTextFontSong).performClick();
        // The extra-large choice stores size 4 and the Song choice stores font 1; the preview's
        // expected size and typeface are taken from TypefaceHelper with these same values.
        assertEquals(4, AppSettings.getTextSize());
        assertEquals(1, AppSettings.getFontIndex());
        TextView preview = screen.findViewById(R.id.itemContent);
        Typeface song = TypefaceHelper.getTypefaceForStyle(screen, 1, false);
        // The expected size comes from TypefaceHelper.getTextSize(screen, 4, 4), compared within
        // 0.01 px.
        assertEquals(TypefaceHelper.getTextSize(screen, 4, 4), preview.getTextSize(), 0.01f);
        assertEquals(song, preview.getTypeface());
        assertTrue(screen.findViewById(R.id.tvTextSizeExLarge).isSelected());
        TestServer.until(() -> false, 100);
        AppStartTest.save(screen, "16-text-style");

        // The passage text is kept so that the tap on the preview can be shown to replace it.
        String before = preview.getText().toString();
        screen.findViewById(R.id.llContent).performClick();
        assertFalse("a tap on the preview shows the next passage", before.equals(preview.getText().toString()));

        Activity main = meTab();
        assertEquals("the home card uses the chosen font", song, homeCard(main, latestArticle()).getTypeface());
    }

    /**
     * Turns reply notifications off and checks the saved value and the unread dot on the Me tab.
     */
    @Test
    public void replyNotificationSettingHidesTheUnreadDot() throws Exception {
        TestServer.logIn("852", "61234567");
        Activity main = meTab();
        // The seed user starts with an unread message, so the dot is visible before the setting
        // changes.
        assertTrue(main.findViewById(R.id.iv_message_red_dot).isShown());
        Activity screen = open(AppStartTest.start(clickStarts(main, R.id.profileSetting)), R.id.setting_reply_notification);
        tapSwitch(screen, R.id.item_reply_notification);
        // The default given is true, so this passes only if false was actually written under
        // reply_notification.
        assertFalse(PreferenceUtils.getBoolean(screen, "reply_notification", true));
        assertFalse(AppSettings.isReplyNotificationEnabled());
        AppStartTest.save(screen, "17-reply-notification");

        assertFalse("the Me tab no longer shows the unread dot",
                meTab().findViewById(R.id.iv_message_red_dot).isShown());
    }

    /**
     * Sets the launch page to today's article, then starts a new process from the launcher and
     * expects both the article screen and the main screen to open.
     */
    @Test
    public void launchPageSettingOpensTodaysArticleAtStart() throws Exception {
        Activity screen = open(settings(), R.id.settingLaunchPage);
        screen.findViewById(R.id.launchPageDailyArticle).performClick();
        assertEquals(1, AppSettings.getLaunchPage());
        assertTrue(screen.findViewById(R.id.launchPageDailyArticle).findViewById(R.id.iv_item_label).isShown());
        assertFalse(screen.findViewById(R.id.launchPageHomePage).findViewById(R.id.iv_item_label).isShown());
        TestServer.until(() -> false, 100);
        AppStartTest.save(screen, "21-launch-page");

        // A fresh process makes the launcher read the saved launch page at startup instead of an
        // in-memory value.
        AppStartTest.newProcess();
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent for this package is the one the home screen would
        // use.
        Activity launcher = AppStartTest.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The next two started activities are collected into a set because the test does not
        // depend on the order in which they open.
        Set<String> opened = new HashSet<>();
        opened.add(AppStartTest.waitForNextActivity(launcher).getComponent().getClassName());
        opened.add(AppStartTest.nextStarted(launcher).getComponent().getClassName());
        assertTrue(opened.contains(ArticleContainerActivity.class.getName()));
        assertTrue(opened.contains(MainActivity.class.getName()));
    }

    /**
     * Checks the store links, the feedback mail intent, the two agreement pages and the debug
     * screen from About.
     */
    @Test
    public void aboutOpensTheStoresMailLegalPagesAndDebugInfo() throws Exception {
        TestServer.logIn("852", "61234567");
        Activity about = open(settings(), R.id.settingAbout);
        AppStartTest.save(about, "18-about");
        // The first row links to another app's store page and the rating row to this app's own
        // package.
        assertEquals("market://details?id=io.moreless.tide", clickStarts(about, R.id.rl_tide).getData().toString());
        assertEquals("market://details?id=" + about.getPackageName(), clickStarts(about, R.id.rating).getData().toString());
        Intent mail = clickStarts(about, R.id.feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        Intent terms = clickStarts(about, R.id.user_contract);
        assertEquals(UserContractActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("user_contract", terms.getStringExtra("agreement_type"));
        assertEquals("privacy_agreement", clickStarts(about, R.id.privacy_agreement).getStringExtra("agreement_type"));

        // The debug screen must show the session cookie held in AppSettings; the login above gives
        // it a value.
        Activity debug = open(about, R.id.user_debug);
        assertTrue("debug info shows the session cookie",
                MainScreenTest.shows(debug, "Cookie = " + AppSettings.getCookie()));
        AppStartTest.save(debug, "19-debug");
    }

    /**
     * Tapping share on the settings screen should open the share sheet with the app link as its
     * content.
     */
    @Test
    public void shareTheAppOpensTheShareSheetWithTheAppLink() throws Exception {
        AppCompatActivity settings = (AppCompatActivity) settings();
        settings.findViewById(R.id.share).performClick();
        TestServer.until(() -> false, 500);
        // If more than one ShareDialogFragment is attached, the loop keeps the last one.
        DialogFragment sheet = null;
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialogFragment) sheet = (DialogFragment) fragment;
        }
        assertNotNull(sheet);
        assertTrue(sheet.getDialog().isShowing());
        // The sheet receives what it shares as a Parcelable argument under m_share_entity, which
        // must be a ShareAppLink.
        assertTrue(sheet.getArguments().getParcelable("m_share_entity") instanceof ShareAppLink);
    }

    /**
     * Chooses 21:30 in the reminder's time picker and checks what the server received for this
     * device's push token and what was stored locally.
     */
    @Test
    public void dailyReminderSendsTheChosenTime() throws Exception {
        // Restarts the server and keeps its handle so the test can read the reminder it receives.
        server.IslandingServer server = TestServer.start();
        TestServer.logIn("852", "61234567");
        Activity main = meTab();
        // The token the push service gave this device at the app's start.
        String token = PreferenceUtils.getString(main, "token");
        Activity reminder = open(main, R.id.profileDaily);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Opening the reminder screen shows the time picker right away, so it is the latest
        // dialog; confirming with the positive button sends the chosen time.
        picker.updateTime(21, 30);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();

        assertTrue(TestServer.until(() -> server.reminder(token) != null, 10_000));
        // The zone's offset from UTC at this moment, converted from milliseconds to seconds.
        int offset = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        Map<String, Object> sent = server.reminder(token);
        // 21:30 is 21·3600 + 30·60 = 77400 seconds after local midnight. The utc_offset field
        // carries that minus the zone offset, so a zone at UTC+8 (28800 s) sends 48600.
        assertEquals(21 * 3600 + 30 * 60 - offset, ((Number) sent.get("utc_offset")).intValue());
        assertEquals(21 * 3600 + 30 * 60, PreferenceUtils.getInt(reminder, "reminder_time"));
        // The reminder_switch flag is written asynchronously, so it is polled, with false as the
        // default so that a missing key does not pass; after this the screen closes itself.
        assertTrue(TestServer.until(() -> PreferenceUtils.getBoolean(reminder, "reminder_switch", false), 5_000));
        assertTrue(reminder.isFinishing());
    }
}
