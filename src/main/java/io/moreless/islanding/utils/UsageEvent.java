/*
 * Builds one analytics event from an action name and string parameters, then sends it through
 * MobclickAgent. Parameters accumulate and are never cleared, so reporting the same instance again
 * resends the earlier parameters along with any new ones. Equality and the hash depend only on the
 * action.
 */
package io.moreless.islanding.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import io.moreless.islanding.models.Lesson;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UsageEvent {
   public final String action;
   private final Map<String, String> params;

   private UsageEvent() {
      this((String) "");
   }

   public UsageEvent(String action) {
      this.action = action;
      // LinkedHashMap keeps parameters in the order they were put. Putting an existing key
      // replaces its value without moving it.
      this.params = new LinkedHashMap<>();
   }

   public final void putParam(String key, String value) {
      this.params.put(key, value);
   }

   public final void report(Context context) {
      MobclickAgent.onEvent(context, this.action, this.params);
   }

   public final void reportLesson(Context context, Lesson lesson, String from) {
      String title = null;
      String lessonId;
      // A null lesson is still reported, with null id and title values.
      if (lesson != null) {
         lessonId = lesson.getId();
      } else {
         lessonId = null;
      }

      this.putParam("lessonId", lessonId);
      if (lesson != null) {
         title = lesson.getTitle();
      }

      this.putParam("lessonTitle", title);
      // The key "From" is capitalized unlike the other keys, and reportFrom writes the same key.
      this.putParam("From", from);
      this.report(context);
   }

   public final void reportFrom(Context context, String from) {
      this.putParam("From", from);
      this.report(context);
   }

   public static final void profileSignIn(Context context, String provider, String id) {
      // A null context skips the sign-in call; the context itself is never passed on.
      if (context != null) {
         MobclickAgent.onProfileSignIn(provider, id);
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Two events with the same action are equal even when their parameters differ.
      if (this != other) {
         sameAction: {
            if (other instanceof UsageEvent) {
               UsageEvent event = (UsageEvent) other;
               if (Intrinsics.areEqual(this.action, event.action)) {
                  break sameAction;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public final int hashCode() {
      String action = this.action;
      int hash;
      // A null action hashes to 0, which agrees with equals treating two null actions as equal.
      if (action != null) {
         hash = action.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public final String toString() {
      // Shows only the action, not the parameters.
      return "UsageEvent(action=" + this.action + ")";
   }
}
