/*
 * Reads and writes values in the app's private "setting" SharedPreferences file through static
 * helpers. Each helper opens that file lazily from the Context it is given and keeps it in a
 * static field, so later calls reuse it whatever Context they pass. Writes use apply, which
 * updates memory at once and saves to disk in the background. Objects are stored by Java
 * serialisation, Base64-encoded into a string under their key.
 */
package io.moreless.islanding.main.share;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class PreferenceUtils {
  private static SharedPreferences preferences;

  public static void putString2(Context context, String key, String value) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    preferences.edit().putString(key, value).apply();
  }

  public static String getString(Context context, String key) {
    // A missing key yields null.
    return getStringWithDefault(context, key, null);
  }

  public static String getStringWithDefault(Context context, String key, String defaultValue) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    return preferences.getString(key, defaultValue);
  }

  public static void putInt2(Context context, String key, int value) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    preferences.edit().putInt(key, value).apply();
  }

  public static int getInt(Context context, String key) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    // Unlike the other getters, a missing int key returns the fixed default 79200 instead of a
    // caller-supplied one.
    return preferences.getInt(key, 79200);
  }

  public static void putBoolean2(Context context, String key, boolean value) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    preferences.edit().putBoolean(key, value).apply();
  }

  public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    // The primitive from SharedPreferences is boxed, so the returned Boolean is never null.
    return preferences.getBoolean(key, defaultValue);
  }

  public static void remove2(Context context, String key) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    preferences.edit().remove(key).apply();
  }

  public static <T> boolean putObject(Context context, String key, T value) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      // value and everything it references must be Serializable. Otherwise writeObject throws,
      // nothing is stored and false is returned.
      oos.writeObject(value);
      String encodedString =
          new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
      preferences.edit().putString(key, encodedString).apply();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public static <T> T getObject(Context context, String key) {
    if (preferences == null) {
      preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    String encodedString = preferences.getString(key, null);
    if (encodedString == null) {
      return null;
    }
    // getBytes uses the platform charset, which is enough because Base64 text is plain ASCII.
    byte[] decodedBytes = android.util.Base64.decode(encodedString.getBytes(), android.util.Base64.DEFAULT);
    ByteArrayInputStream bais = new ByteArrayInputStream(decodedBytes);
    T object = null;
    try {
      ObjectInputStream ois = new ObjectInputStream(bais);
      // The cast is unchecked, so a stored object of another type fails only where the caller uses
      // it. A stream that cannot be read is printed and yields null, just like an absent key.
      object = (T) ois.readObject();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return object;
  }
}
