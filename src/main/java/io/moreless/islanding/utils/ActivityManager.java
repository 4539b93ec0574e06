/*
 * Keeps a stack of activities behind one lazily created instance, reached through
 * Companion.getInstance. The stack is a public field. removeActivity finishes an activity and
 * drops it from the stack, and getTopActivity returns the most recently added entry.
 */
package io.moreless.islanding.utils;

import android.app.Activity;

import java.util.Stack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ActivityManager {
   /**
    * Companion's byte constructor only forwards to its private constructor.
    */
   public static final ActivityManager.Companion companion = new ActivityManager.Companion((byte) 0);
   /**
    * ActivityManagerFactory builds this on the first getValue, with Kotlin's default synchronized
    * initialization.
    */
   private static final Lazy instanceLazy = LazyKt.lazy((Function0) ActivityManagerFactory.instance);
   public final Stack<Activity> activityStack;

   private ActivityManager() {
      this.activityStack = new Stack<>();
   }

   // Lets ActivityManagerFactory reach the private constructor.
   public ActivityManager(byte marker) {
      this();
   }

   public static final Lazy getInstanceLazy() {
      return instanceLazy;
   }

   public final void removeActivity(Activity activity) {
      // An activity that is not on the stack is left running.
      if (this.activityStack.contains(activity)) {
         activity.finish();
         this.activityStack.remove(activity);
      }

   }

   public final Activity getTopActivity() {
      // lastElement throws NoSuchElementException when the stack is empty.
      return this.activityStack.lastElement();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }

      public static ActivityManager getInstance() {
         Lazy lazy = ActivityManager.getInstanceLazy();
         return (ActivityManager) lazy.getValue();
      }
   }
}
