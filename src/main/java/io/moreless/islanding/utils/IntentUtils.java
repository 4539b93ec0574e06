/*
 * Launches other apps through intents and checks user input. Problems are reported by toasts on
 * the application context. openAppStore and sendEmail catch launch failures, but the
 * fixed-component launch lets ActivityNotFoundException reach its caller. The validators check
 * only length and toast on failure. The package helpers list installed packages and search that
 * list by name.
 */
package io.moreless.islanding.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import io.moreless.islanding.R;
import io.moreless.islanding.app.GApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class IntentUtils {
   public static final IntentUtils instance = new IntentUtils();

   private IntentUtils() {
   }

   public static final void openAppStore(Context context, String packageName) {
      try {
         // The market scheme asks whatever store app handles it to open the page for the given
         // package.
         Uri uri = Uri.parse("market://details?id=" + packageName);
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         // NEW_TASK lets the activity start from a context that is not an activity.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      } catch (Exception e) {
         Toast.makeText(GApplication.getAppContext(), R.string.app_store_not_installed, Toast.LENGTH_SHORT).show();
         e.printStackTrace();
      }

   }

   public static final void launchWeChat(Context context) {
      Intent intent = new Intent();
      // Targets one named activity in a fixed package. If that package is absent, startActivity
      // throws, and this method does not catch it.
      ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
      intent.setAction("android.intent.action.MAIN");
      intent.addCategory("android.intent.category.LAUNCHER");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setComponent(component);
      context.startActivity(intent);
   }

   public static final void sendEmail(Context context, String emailAddress, String subject, String content) {
      Intent intent = new Intent("android.intent.action.SENDTO");
      // A mailto URI with SENDTO limits the handlers to email apps.
      intent.setData(Uri.parse("mailto:" + emailAddress));
      intent.putExtra("android.intent.extra.SUBJECT", subject);
      intent.putExtra("android.intent.extra.TEXT", content);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      try {
         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         // no mail app available
      }

   }

   public static final boolean isValidPhone(String number, boolean forVerification) {
      boolean valid = true;
      int length = number.length();
      boolean inRange;
      // Accepts 7 to 16 characters inclusive: for example, 11 passes and 6 fails. Only the length
      // is checked, not which characters are used.
      if (7 <= length && 16 >= length) {
         inRange = valid;
      } else {
         inRange = false;
      }

      if (!inRange) {
         // The flag only chooses which message the toast shows; the return value is the same
         // either way.
         if (forVerification) {
            Toast.makeText(GApplication.getAppContext(), R.string.LL_VERIFICATION_SEND_FAILED, Toast.LENGTH_SHORT).show();
         } else {
            Toast.makeText(GApplication.getAppContext(), R.string.LL_ACCOUNT_FAILED, Toast.LENGTH_SHORT).show();
         }

         valid = false;
      }

      return valid;
   }

   public static final boolean isValidPassword(String password) {
      boolean valid = true;
      int length = password.length();
      boolean inRange;
      // Accepts 6 to 24 characters inclusive, so a 5-character password fails.
      if (6 <= length && 24 >= length) {
         inRange = valid;
      } else {
         inRange = false;
      }

      if (!inRange) {
         Toast.makeText(GApplication.getAppContext(), R.string.LL_PASSWORD_LENGTH_FAILED, Toast.LENGTH_SHORT).show();
         valid = false;
      }

      return valid;
   }

   public static final List<PackageInfo> getInstalledPackages(Context context) {
      PackageManager packageManager = context.getPackageManager();
      // Flag 0 asks for basic package info with no optional fields.
      return packageManager.getInstalledPackages(0);
   }

   public static final boolean isPackageInstalled(List<? extends PackageInfo> packages, String packageName) {
      boolean installed;
      // A null list counts as not installed rather than as an error.
      if (packages != null) {
         Iterable<? extends PackageInfo> iterable = packages;
         // Presizes the name list to the package list's size.
         Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
         Iterator<? extends PackageInfo> iterator = iterable.iterator();

         while (iterator.hasNext()) {
            PackageInfo info = iterator.next();
            names.add(info.packageName);
         }

         // Matches the package name exactly and case-sensitively.
         installed = names.contains(packageName);
      } else {
         installed = false;
      }

      return installed;
   }
}
