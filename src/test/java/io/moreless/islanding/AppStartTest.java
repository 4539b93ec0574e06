/*
 * Drives the app under Robolectric from the manifest's launcher intent, through LoadingActivity,
 * to whatever that activity starts next, and writes a PNG of each screen it reaches. The @Before
 * hook starts TestServer and then calls newProcess. newProcess destroys every activity still held
 * by the lifecycle tracker or by the app's ActivityManager stack, then puts app static fields back
 * by reflection, so each test begins like a new process; ArticleTest calls it too. start builds an
 * activity with setup and idles the main looper briefly. nextStarted and waitForNextActivity read
 * the intents an activity or its application has started, and save renders a window's decor view
 * to a file.
 */
package io.moreless.islanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.auth.FragmentNavigator;
import io.moreless.islanding.main.mvp.presenter.TodayRecommendPresenter;
import io.moreless.islanding.main.push.IslandingNotificationService;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.mvp.view.ArticleContainerActivity;
import io.moreless.islanding.main.mvp.view.LoadingActivity;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.widgets.LessonFooter;
import io.moreless.islanding.main.widgets.LessonHeader;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonList;
import io.moreless.islanding.utils.ActivityManager;
import io.moreless.islanding.utils.EventBus;
import io.realm.Realm;
import io.realm.Sort;

/**
 * Starts the app as Android does: the manifest's Application, then the activity its launcher
 * intent names, against the stand-in API server (TestServer). Each screen it reaches is saved
 * as a PNG under target/screens/ (this class is also the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * The activities created and not yet destroyed; Robolectric destroys no activity by itself, not
     * even a finished one, which AppCompat would still recreate on a night mode or language change.
     */
    private static final Set<Activity> created = new LinkedHashSet<>();
    /**
     * Every lifecycle stage other than DESTROYED adds the activity to the set, where repeats
     * change nothing; DESTROYED removes it. The set keeps insertion order, so leftovers are
     * destroyed oldest first.
     */
    private static final ActivityLifecycleCallback tracker = (activity, stage) -> {
        if (stage == Stage.DESTROYED) {
            created.remove(activity);
        } else {
            created.add(activity);
        }
    };
    /**
     * The monitor the tracker was last added to. It is compared by identity, so the callback is
     * registered once per monitor instance rather than once per test.
     */
    private static ActivityLifecycleMonitor watched;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        newProcess();
    }

    /**
     * Robolectric keeps static state between tests; a start begins as a new process would, with
     * none of the screens earlier tests left open, finished or not.
     */
    static void newProcess() throws ReflectiveOperationException {
        // The registry may hand out a new monitor between tests; registering only when it differs
        // keeps the tracker attached to the current one without adding it twice.
        if (ActivityLifecycleMonitorRegistry.getInstance() != watched) {
            watched = ActivityLifecycleMonitorRegistry.getInstance();
            watched.addLifecycleCallback(tracker);
        }
        // The copy merges the tracker's activities with the app's own stack and drops duplicates.
        // Iterating a copy also means the tracker removing entries from created during a destroy
        // cannot disturb this loop.
        Set<Activity> left = new LinkedHashSet<>(created);
        left.addAll(ActivityManager.Companion.getInstance().activityStack);
        for (Activity activity : left) {
            // Destroy is called directly through instrumentation, because nothing here holds a
            // controller for these activities; finished activities are destroyed as well.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        // Each reset puts a static field back to the value given: null for lazily built singletons
        // and caches, false or 0L for flags and times. If the app renames or removes one of these
        // fields, getDeclaredField throws NoSuchFieldException and every test fails at setup.
        reset(GApplication.class, "loadingShown", false);
        reset(PreferenceUtils.class, "preferences", null);
        reset(AccountManager.class, "user", null);
        reset(AppDataCache.class, "instance", null);
        reset(AppUtils.class, "lastClickTime", 0L);
        reset(IslandingNotificationService.class, "pendingMessage", null);
        reset(FragmentNavigator.class, "fragmentManager", null);
        reset(LessonHeader.class, "defaultPullingText", null);
        reset(LessonHeader.class, "defaultReleaseText", null);
        reset(LessonFooter.class, "defaultPullingText", null);
        reset(LessonFooter.class, "defaultReleaseText", null);
        // The holder's instance is replaced by a new bus built through EventBus's declared
        // constructor that takes a byte, passed 0.
        java.lang.reflect.Constructor<EventBus> bus = EventBus.class.getDeclaredConstructor(byte.class);
        bus.setAccessible(true);
        reset(EventBus.Holder.class, "instance", bus.newInstance((byte) 0));
        // The cache is a static SparseArray that is emptied in place, so the field keeps its
        // object; get(null) works because the field is static.
        java.lang.reflect.Field recommendCache = TodayRecommendPresenter.class.getDeclaredField("recommendCache");
        recommendCache.setAccessible(true);
        ((android.util.SparseArray<?>) recommendCache.get(null)).clear();
    }

    /**
     * Writes a static field whatever its access; the null receiver only works for static fields,
     * and a boxed value is unwrapped for a primitive field.
     */
    private static void reset(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field staticField = type.getDeclaredField(field);
        staticField.setAccessible(true);
        staticField.set(null, value);
    }

    @Test
    public void launcherStartsAndShowsItsScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The intent is checked before getComponent is called, so a manifest with no launcher
        // fails with this message rather than a NullPointerException.
        assertNotNull("the manifest names a launcher activity", launch);
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

        Activity launcher = start(launch);
        View screen = launcher.getWindow().getDecorView();
        // isShown needs the view and every ancestor to be visible and attached to a window, so
        // this checks the layout is on screen, not only inflated.
        assertTrue("the launcher shows its layout", screen.findViewById(R.id.huawei_img).isShown());
        save(launcher, "01-launcher");

        // Polls for up to 20 000 ms; a null means the launcher never started another activity.
        Intent next = waitForNextActivity(launcher);
        assertNotNull("the launcher goes on once the lessons are loaded", next);
        Activity main = start(next);
        // The newest stored lesson by date_by_day gives the title the main screen is expected to
        // show. findFirst returns null, and this line throws, if loading stored no lesson.
        String latest = Realm.getDefaultInstance().where(Lesson.class).sort("date_by_day", Sort.DESCENDING)
                .findFirst().getTitle();
        // Polls for up to 10 000 ms for that title, then captures the screen under a name built
        // from its class, e.g. 02-MainActivity.
        TestServer.until(() -> MainScreenTest.shows(main, latest), 10_000);
        save(main, "02-" + main.getClass().getSimpleName());
    }

    @Test
    public void launchPageSettingAlsoOpensTheLatestLessons() throws Exception {
        // With launch page 1 the launcher starts two activities. Their order is not relied on:
        // whichever intent is not MainActivity is taken as the article.
        AppSettings.setLaunchPage(1);
        android.content.Context context = RuntimeEnvironment.getApplication();
        Activity launcher = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        Intent first = waitForNextActivity(launcher);
        // The second intent is read with nextStarted, not waited for, so it must already be queued
        // when the first one arrives.
        Intent second = nextStarted(launcher);
        Intent article = first.getComponent().getClassName().equals(MainActivity.class.getName()) ? second : first;
        assertEquals(MainActivity.class.getName(), (article == first ? second : first).getComponent().getClassName());
        assertEquals(ArticleContainerActivity.class.getName(), article.getComponent().getClassName());
        List<Lesson> lessons = ((LessonList) article.getParcelableExtra("Lessons")).getLessonList();
        // The seed data gives nine lessons, and initialIndex 8 is the last of them.
        assertEquals(9, lessons.size());
        assertEquals(8, article.getIntExtra("initialIndex", -1));
    }

    @Test
    public void retryAfterAFirstLoadWithNoLessonsPlaysTheLoadingAndFetchesAgain() throws Exception {
        // Binding port 0 takes a free port from the OS, and closing the socket leaves nothing
        // listening there, so the URL set next leads to refused connections.
        ServerSocket unreachable = new ServerSocket(0);
        unreachable.close();
        System.setProperty("islanding.api.url", "http://localhost:" + unreachable.getLocalPort() + "/");
        android.content.Context context = RuntimeEnvironment.getApplication();
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        LoadingActivity first = controller.get();
        // The no-network layout is where a first load with no lessons leaves the launcher; up to
        // 20 000 ms are allowed.
        assertTrue(TestServer.until(() -> first.findViewById(R.id.layout_nonetwork).isShown(), 20_000));

        // Tapping retry and idling the looper recreates the activity, so the controller then holds
        // a new instance, which assertNotSame checks.
        first.findViewById(R.id.tv_reuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoadingActivity retried = controller.get();
        assertNotSame(first, retried);
        assertTrue("the retry fetches again and, still with no lessons, offers the retry again",
                TestServer.until(() -> retried.findViewById(R.id.layout_nonetwork).isShown(), 20_000));
        // With still no lessons, the retried screen must not move on to any other activity.
        assertNull(nextStarted(retried));
    }

    /** An activity started by this one: by startActivity, or among startActivities. */
    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity takes the intent off the queue it reads, so a second call returns
        // the next one, or null. The activity's own queue is read first, then the application's.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper, letting background work finish, until the activity starts another. */
    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found. The poll stops at the
        // first non-null one, which is returned; after 20 000 ms with none, null is returned.
        Intent[] next = new Intent[1];
        TestServer.until(() -> (next[0] = nextStarted(activity)) != null, 20_000);
        return next[0];
    }

    /**
     * The class is loaded from the intent's component, so the intent must be explicit; an implicit
     * one has a null component and this throws.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible; the 100 ms idle then runs
        // main-looper tasks posted while that happened.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Draws the activity's window as it shows now to target/screens/NAME.png. */
    static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw IllegalArgumentException. Real pixels come from the NATIVE graphics
        // mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
