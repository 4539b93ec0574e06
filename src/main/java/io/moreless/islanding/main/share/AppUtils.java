/*
 * Gathers app-wide UI helpers. These include a login gate that sends signed-out users to the login
 * panel, opening a single lesson in the article screen, click debouncing, clipboard copy, and
 * theme and night-mode selection. A capped prompt leads the user to the system notification
 * settings. Most members are static; the prompt is an instance method reached through the
 * holder-backed getInstance. Theme choices are saved through AppSettings and then applied to
 * AppCompatDelegate in the same call.
 */
package io.moreless.islanding.main.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;

import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.mvp.view.ArticleContainerActivity;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonList;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.ui.activities.LoginPanelActivity;

import java.util.ArrayList;
import java.util.List;

public final class AppUtils {
  private final String checkOpNoThrowName = "checkOpNoThrow";
  private final String opPostNotificationName = "OP_POST_NOTIFICATION";
  private static long lastClickTime;

  /**
   * The holder builds the single AppUtils when the holder class is first initialised, which the
   * JVM does once and without races.
   */
  public static final class InstanceHolder {
    private static final AppUtils instance = new AppUtils();

    public static AppUtils getInstance() {
      return InstanceHolder.instance;
    }
  }

  public static AppUtils getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * When AccountManager has no user, this starts LoginPanelActivity with activityType set to
   * loginBackFrom and returns false, so the caller can abandon its action.
   */
  public static boolean checkLogin(Context context) {
    if (AccountManager.instance.getUser() == null) {
      Intent intent = new Intent(context, LoginPanelActivity.class);
      intent.putExtra("activityType", "loginBackFrom");
      context.startActivity(intent);
      return false;
    }
    return true;
  }

  public static boolean isLoggedIn() {
    return AccountManager.instance.getUser() != null;
  }

  /**
   * Wraps the lesson in a one-item LessonList with initialIndex 0, so the article screen starts on
   * it. The passed lesson's own stats are replaced with LessonStats(0, 0).
   */
  public static void openArticle(Context context, Lesson lesson) {
    Intent intent = new Intent(context, ArticleContainerActivity.class);
    intent.putExtra("initialIndex", 0);
    lesson.setLessonStats(new LessonStats(0, 0));
    List<Lesson> lessonList = new ArrayList<>();
    lessonList.add(lesson);
    LessonList lessons = new LessonList();
    lessons.setLessonList(lessonList);
    intent.putExtra("Lessons", lessons);
    context.startActivity(intent);
  }

  public static boolean isDoubleClick() {
    long currentTime = System.currentTimeMillis();
    // lastClickTime is updated on every call, so each check compares against the previous call.
    // Calls at 0, 900 and 1800 ms all report true after the first.
    boolean isDoubleClick = currentTime - lastClickTime < 1000;
    lastClickTime = currentTime;
    return isDoubleClick;
  }

  public static boolean copyToClipboard(String content, Context context) {
    try {
      ClipboardManager clipboard =
          (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Label", content);
      clipboard.setPrimaryClip(clip);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public static void setThemeMode(int theme) {
    Log.d("apptest", "theme=" + theme);
    // Values 2 and 3 are saved as the night-mode type and any other value as the theme.
    // applyNightMode then reads both back.
    if (theme == 2 || theme == 3) {
      AppSettings.setNightModeType(theme);
    } else {
      AppSettings.setTheme(theme);
    }
    applyNightMode();
  }

  public static void applyNightMode() {
    int platformTheme = AppSettings.getTheme();
    int themeSetting;
    // Night mode (2) is forced when the theme is 1, or when the night-mode type is 2 and DateUtils
    // reports night time. Otherwise day mode (1) is set, so a stored type of 3 gives day mode
    // unless the theme is 1.
    if (platformTheme == 1
        || (AppSettings.getNightModeType() == 2 && DateUtils.isNightTime())) {
      themeSetting = 2;
    } else {
      themeSetting = 1;
    }
    AppCompatDelegate.setDefaultNightMode(themeSetting);
  }

  public final void promptNotificationSettings(Activity activity, String againKey) {
    if (!areNotificationsEnabled2(activity)) {
      String promptCountString = PreferenceUtils.getStringWithDefault(activity, againKey, null);
      // The count is stored as a string under againKey, and a missing value counts as 0. It is
      // saved before the dialog shows, so each key prompts at most three times.
      int promptCount =
          Integer.parseInt(TextUtils.isEmpty(promptCountString) ? "0" : promptCountString);
      if (promptCount < 3) {
        promptCount++;
        PreferenceUtils.putString2(activity, againKey, String.valueOf(promptCount));

        DialogHelper.getInstance();
        // The dialog callback opens notification settings. onPromptAccepted ignores the value it
        // is given.
        DialogHelper.showReminderDialog(activity, accepted -> {
          onPromptAccepted(activity, accepted);
        });
      }
    }
  }

  private void onPromptAccepted(Activity activity, Object accepted) throws Exception {
    openNotificationSettings(activity);
  }

  public static boolean areNotificationsEnabled2(Context context) {
    boolean isNotifyPassed = false;
    try {
      // Any exception from the notification manager is printed, and notifications are then treated
      // as disabled.
      isNotifyPassed = NotificationManagerCompat.from(context).areNotificationsEnabled();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isNotifyPassed;
  }

  public static void openNotificationSettings(Activity activity) {
    ApplicationInfo appInfo = activity.getApplicationInfo();
    String pkg = activity.getApplicationContext().getPackageName();
    int uid = appInfo.uid;
    try {
      // From API 21 the app's notification settings screen is targeted. The package and uid are
      // passed under both the platform extra keys and the app_package and app_uid keys.
      if (Build.VERSION.SDK_INT >= 21) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
        intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
        intent.putExtra("app_package", pkg);
        intent.putExtra("app_uid", uid);
        // On the MI 6 model a package Uri is added and the action is replaced twice. Only the last
        // action set takes effect.
        if ("MI 6".equals(Build.MODEL)) {
          intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
          intent.setData(uri);
          intent.setAction("com.android.settings/.SubSettings");
        }
        activity.startActivity(intent);
      } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
      } else {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
      }
    } catch (Exception e) {
      // If any of the intents above fails to start, the general settings screen is opened instead.
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      activity.startActivity(intent);
    }
  }
}
