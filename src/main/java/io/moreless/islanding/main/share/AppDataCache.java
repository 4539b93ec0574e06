/*
 * Keeps app data beyond a single screen. The signed-in User and the AdConfig are stored as Gson
 * JSON in preferences under "user" and "advertisement". Thought drafts live in two in-memory lists
 * keyed by lesson id. After its first successful load or save, the AdConfig is kept in a field, so
 * every later load returns that same object and edits made through it are shared. A User string
 * that fails to parse is reported to analytics and read back as null.
 */
package io.moreless.islanding.main.share;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.moreless.islanding.utils.UsageEvent;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.main.mvp.model.ThoughtEditCache;
import io.moreless.islanding.models.AdConfig;
import io.moreless.islanding.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppDataCache {

  public static AppDataCache instance = null;

  public static AppDataCache getInstance() {
    if (instance == null) {
      instance = new AppDataCache();
    }
    return instance;
  }

  public static void saveUser(User user) {
    String gsonString = new Gson().toJson(user);
    PreferenceUtils.putString2(GApplication.getAppContext(), "user", gsonString);
  }

  public static User getUser() {
    String userString = PreferenceUtils.getString(GApplication.getAppContext(), "user");
    User user;
    // A null or empty stored string yields null without any parsing.
    if (!TextUtils.isEmpty(userString)) {
      try {
        user = new Gson().fromJson(userString, User.class);
      } catch (Exception e) {
        // The parse failure is sent as a gson_user analytics event carrying the message, app
        // version, device model and SDK level. Null is then returned, as if no user were stored.
        UsageEvent event = new UsageEvent("gson_user");
        String message = e.getMessage();
        Map<String, Object> map = new HashMap<>();
        map.put("key", "getUser");
        map.put("message", message);
        map.put("ML-AppVersion", "2.4.2");
        map.put("ML-DeviceProductID", Build.MANUFACTURER + "/" + Build.MODEL);
        map.put("ML-SystemVersion", "Android " + Build.VERSION.SDK_INT);
        MobclickAgent.onEventObject(GApplication.getAppContext(), event.action, map);
        return null;
      }
      return user;
    } else {
      return null;
    }
  }

  AdConfig adConfig;

  public final void saveAdConfig(AdConfig adConfig) {
    this.adConfig = adConfig;
    String gsonString = new Gson().toJson(adConfig);
    PreferenceUtils.putString2(GApplication.getAppContext(), "advertisement", gsonString);
  }

  public final AdConfig loadAdConfig() {
    // Once the field is set, preferences are no longer read. The stored string is consulted only
    // while the field is null.
    if (adConfig != null) {
      return adConfig;
    } else {
      String resultString =
          PreferenceUtils.getString(GApplication.getAppContext(), "advertisement");
      if (!TextUtils.isEmpty(resultString)) {
        try {
          // If parsing fails the field stays null, so the next call reads the preferences again.
          adConfig = new Gson().fromJson(resultString, AdConfig.class);
        } catch (Exception e) {
          return null;
        }
        return adConfig;
      } else {
        return null;
      }
    }
  }

  /**
   * These are two separate draft lists. The static helpers take the list to work on, and
   * getThoughtEdit and getPendingThoughtEdit each read one of them.
   */
  public List<ThoughtEditCache> lessonThoughtEdits = new ArrayList<>();
  public List<ThoughtEditCache> pendingThoughtEdits = new ArrayList<>();

  public static void upsertThoughtEdit(ThoughtEditCache editCache,
      List<ThoughtEditCache> thoughtEdits) {
    boolean found = false;
    for (ThoughtEditCache e : thoughtEdits) {
      // Every entry with a matching lesson id receives the new content, so any duplicates are all
      // overwritten. The passed object itself is added only when nothing matched.
      if (e.getLessonId().equals(editCache.getLessonId())) {
        e.setContent(editCache.getContent());
        found = true;
      }
    }
    if (!found) {
      thoughtEdits.add(editCache);
    }
  }

  public static void removeThoughtEdit(String lessonId, List<ThoughtEditCache> thoughtEdits) {
    for (ThoughtEditCache e : thoughtEdits) {
      if (e.getLessonId().equals(lessonId)) {
        // Returning straight after remove keeps the for-each loop from stepping on after the list
        // changed. Only the first match is dropped.
        thoughtEdits.remove(e);
        return;
      }
    }
  }

  private static String findThoughtContent(String lessonId,
      List<ThoughtEditCache> thoughtEdits) {
    // The first entry with a matching id wins. Null means there is no draft for that lesson.
    for (ThoughtEditCache e : thoughtEdits) {
      if (e.getLessonId().equals(lessonId)) {
        return e.getContent();
      }
    }
    return null;
  }

  public final String getThoughtEdit(String lessonId) {
    return findThoughtContent(lessonId, lessonThoughtEdits);
  }

  public final String getPendingThoughtEdit(String lessonId) {
    return findThoughtContent(lessonId, pendingThoughtEdits);
  }
}
