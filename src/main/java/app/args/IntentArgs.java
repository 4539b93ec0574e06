/*
 * Moves screen arguments between callers and screens. The read methods copy one value from an
 * activity's intent extras, or from a fragment's bundle, into a field of the target. The builder
 * methods create the matching navigator or args Builder with that field already set. Each reader
 * wraps the bundle in its screen's BundleWrapper and returns early when isNull reports true. It
 * then assigns the field only when the key exists, so a missing key leaves the field's current
 * value in place. Keys used when reading must match the ones the builders write.
 */
package app.args;

import android.content.Intent;
import android.os.Bundle;

import io.moreless.islanding.main.mvp.view.DailyReminderActivity;
import io.moreless.islanding.main.mvp.view.MyReadStatisticDialogFragment;
import io.moreless.islanding.main.mvp.view.ReadCalendarActivity;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;
import io.moreless.islanding.main.mvp.view.UserCommentsFragment;
import io.moreless.islanding.main.mvp.view.UserExcerptFragment;
import io.moreless.islanding.main.mvp.view.UserLikeLessonsFragment;
import io.moreless.islanding.main.mvp.view.UserNickNameEditActivity;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;
import io.moreless.islanding.main.mvp.view.UserSignEditActivity;
import io.moreless.islanding.main.mvp.view.UserProfileArgs;
import io.moreless.islanding.main.mvp.view.ReadCalendarNavigator;
import io.moreless.islanding.main.mvp.view.ReminderIntents;
import io.moreless.islanding.main.mvp.view.ShareArgs;
import io.moreless.islanding.main.mvp.view.UserBindPhoneNavigator;
import io.moreless.islanding.main.mvp.view.UserIdArgs;
import io.moreless.islanding.main.mvp.view.UserIdArgsAlt;
import io.moreless.islanding.main.mvp.view.UserIdArgsSecond;
import io.moreless.islanding.main.mvp.view.UserNickNameNavigator;
import io.moreless.islanding.main.mvp.view.UserPasswordNavigator;
import io.moreless.islanding.main.mvp.view.UserProfileNavigator;
import io.moreless.islanding.main.mvp.view.UserSettingNavigator;
import io.moreless.islanding.main.mvp.view.UserSignNavigator;
import io.moreless.islanding.models.ShareEntity;
import io.moreless.islanding.models.UserProfile;

public final class IntentArgs {


  public static void readNickName(final UserNickNameEditActivity target) {
    Intent intent = target.getIntent();
    // A missing intent becomes a wrapper over null, so both a missing intent and one without
    // extras go through the same isNull check.
    UserNickNameNavigator.BundleWrapper bundleWrapper = intent == null ? new UserNickNameNavigator.BundleWrapper(null) : new UserNickNameNavigator.BundleWrapper(intent.getExtras());
    if (bundleWrapper.isNull()) {
      return;
    }
    // containsKey tells a missing key apart from a key that maps to null. If the key is missing,
    // nickName is left as it was. If the key is present with a null value, nickName is set to
    // null.
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("m_nick_name");
    if (hasValue) {
      // Bundle.getString returns null when the stored value is not a String, so a value of the
      // wrong type also ends up as null here.
      target.nickName = bundleWrapper.isNull() ? null : bundleWrapper.bundle.getString("m_nick_name");
    }
  }

  /**
   * Fragment readers take the bundle as a parameter instead of reading an intent, so the caller
   * chooses which bundle holds the arguments.
   */
  public static void readShareEntity(final ShareDialogFragment target, final Bundle bundle) {
    ShareArgs.BundleWrapper bundleWrapper = new ShareArgs.BundleWrapper(bundle);
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("m_share_entity");
    if (hasValue) {
      // The stored Parcelable is cast to ShareEntity. A different Parcelable type stored under
      // this key throws ClassCastException here.
      target.shareEntity = bundleWrapper.isNull() ? null : (ShareEntity) bundleWrapper.bundle.getParcelable("m_share_entity");
    }
  }

  /**
   * Four readers share the "user_id" key, but each goes through a different wrapper class,
   * matching the builder that supplies that screen's arguments.
   */
  public static void readUserId(final UserProfileActivity target) {
    Intent intent = target.getIntent();
    UserProfileNavigator.BundleWrapper bundleWrapper = intent == null ? new UserProfileNavigator.BundleWrapper(null) : new UserProfileNavigator.BundleWrapper(intent.getExtras());
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("user_id");
    if (hasValue) {
      target.userId = bundleWrapper.isNull() ? null : bundleWrapper.bundle.getString("user_id");
    }
  }

  /**
   * Uses UserIdArgsSecond, the same class as userIdSecondBuilder, so arguments written by that
   * builder are read here.
   */
  public static void readUserId(final UserLikeLessonsFragment target, final Bundle bundle) {
    UserIdArgsSecond.BundleWrapper bundleWrapper = new UserIdArgsSecond.BundleWrapper(bundle);
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("user_id");
    if (hasValue) {
      target.userId = bundleWrapper.isNull() ? null : bundleWrapper.bundle.getString("user_id");
    }
  }

  public static void readUserId(final UserCommentsFragment target, final Bundle bundle) {
    UserIdArgs.BundleWrapper bundleWrapper = new UserIdArgs.BundleWrapper(bundle);
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("user_id");
    if (hasValue) {
      target.userId = bundleWrapper.isNull() ? null : bundleWrapper.bundle.getString("user_id");
    }
  }

  /**
   * Uses UserIdArgsAlt, paired with userIdAltBuilder.
   */
  public static void readUserId(final UserExcerptFragment target, final Bundle bundle) {
    UserIdArgsAlt.BundleWrapper bundleWrapper = new UserIdArgsAlt.BundleWrapper(bundle);
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("user_id");
    if (hasValue) {
      target.userId = bundleWrapper.isNull() ? null : bundleWrapper.bundle.getString("user_id");
    }
  }

  /**
   * No field of target is assigned here. An ExtrasHolder is built over the extras, or over null
   * when there is no intent, and then dropped, so any effect comes only from its constructor.
   */
  public static void readReminder(final DailyReminderActivity target) {
    Intent intent = target.getIntent();
    if (intent == null) {
      new ReminderIntents.ExtrasHolder(null);
      return;
    }
    new ReminderIntents.ExtrasHolder(intent.getExtras());
  }

  /**
   * Same pattern as readNickName, filling fromType from the "from_type" key.
   */
  public static void readFromType(final ReadCalendarActivity target) {
    Intent intent = target.getIntent();
    ReadCalendarNavigator.BundleWrapper bundleWrapper = intent == null ? new ReadCalendarNavigator.BundleWrapper(null) : new ReadCalendarNavigator.BundleWrapper(intent.getExtras());
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("from_type");
    if (hasValue) {
      target.fromType = bundleWrapper.isNull() ? null : bundleWrapper.bundle.getString("from_type");
    }
  }

  /**
   * Same pattern, filling sign from the "m_sign" key.
   */
  public static void readSign(final UserSignEditActivity target) {
    Intent intent = target.getIntent();
    UserSignNavigator.BundleWrapper bundleWrapper = intent == null ? new UserSignNavigator.BundleWrapper(null) : new UserSignNavigator.BundleWrapper(intent.getExtras());
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("m_sign");
    if (hasValue) {
      target.sign = bundleWrapper.isNull() ? null : bundleWrapper.bundle.getString("m_sign");
    }
  }

  /**
   * Reads a Parcelable UserProfile under "m_user_profile" into mUserProfile. A value of another
   * type fails at the cast, as in readShareEntity.
   */
  public static void readUserProfile(final MyReadStatisticDialogFragment target, final Bundle bundle) {
    UserProfileArgs.BundleWrapper bundleWrapper = new UserProfileArgs.BundleWrapper(bundle);
    if (bundleWrapper.isNull()) {
      return;
    }
    boolean hasValue = !bundleWrapper.isNull() && bundleWrapper.bundle.containsKey("m_user_profile");
    if (hasValue) {
      target.mUserProfile = bundleWrapper.isNull() ? null : (UserProfile) bundleWrapper.bundle.getParcelable("m_user_profile");
    }
  }

  /**
   * Each builder factory stores its argument as given, without checking it, so a null nickName
   * goes on into the builder.
   */
  public static UserNickNameNavigator.Builder nickNameBuilder(final String nickName) {
    UserNickNameNavigator.Builder builder = new UserNickNameNavigator.Builder();
    builder.nickName = nickName;
    return builder;
  }

  public static ShareArgs.Builder shareArgsBuilder(final ShareEntity shareEntity) {
    ShareArgs.Builder builder = new ShareArgs.Builder();
    builder.shareEntity = shareEntity;
    return builder;
  }

  public static UserProfileNavigator.Builder userProfileBuilder(final String userId) {
    UserProfileNavigator.Builder builder = new UserProfileNavigator.Builder();
    builder.userId = userId;
    return builder;
  }

  public static UserIdArgsSecond.Builder userIdSecondBuilder(final String userId) {
    UserIdArgsSecond.Builder builder = new UserIdArgsSecond.Builder();
    builder.userId = userId;
    return builder;
  }

  public static UserIdArgs.Builder userIdBuilder(final String userId) {
    UserIdArgs.Builder builder = new UserIdArgs.Builder();
    builder.userId = userId;
    return builder;
  }

  /**
   * Bind phone, password and setting navigators take no preset value, so these factories only
   * create an empty Builder.
   */
  public static UserBindPhoneNavigator.Builder bindPhoneBuilder() {
    return new UserBindPhoneNavigator.Builder();
  }

  public static UserPasswordNavigator.Builder passwordBuilder() {
    return new UserPasswordNavigator.Builder();
  }

  public static UserIdArgsAlt.Builder userIdAltBuilder(final String userId) {
    UserIdArgsAlt.Builder builder = new UserIdArgsAlt.Builder();
    builder.userId = userId;
    return builder;
  }

  public static UserSettingNavigator.Builder settingBuilder() {
    return new UserSettingNavigator.Builder();
  }

  /**
   * The fromType set here is what readFromType later finds under "from_type" if the builder writes
   * it with that key.
   */
  public static ReadCalendarNavigator.Builder readCalendarBuilder(final String fromType) {
    ReadCalendarNavigator.Builder builder = new ReadCalendarNavigator.Builder();
    builder.fromType = fromType;
    return builder;
  }

  public static UserSignNavigator.Builder signBuilder(final String sign) {
    UserSignNavigator.Builder builder = new UserSignNavigator.Builder();
    builder.sign = sign;
    return builder;
  }

  /**
   * Pairs with readUserProfile. The profile passed here is what the dialog fragment reads back as
   * a Parcelable.
   */
  public static UserProfileArgs.Builder userProfileArgsBuilder(final UserProfile userProfile) {
    UserProfileArgs.Builder builder = new UserProfileArgs.Builder();
    builder.userProfile = userProfile;
    return builder;
  }

}
