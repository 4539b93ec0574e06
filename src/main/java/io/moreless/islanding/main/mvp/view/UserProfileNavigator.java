/*
 * Opens UserProfileActivity for a given user. buildArgs packs userId under "user_id", buildIntent
 * attaches those args and the flags, and start launches the result, then applies any custom
 * transition. BundleWrapper holds the received bundle for a null check.
 */
package io.moreless.islanding.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UserProfileNavigator {

  public static final class Builder {

    public String userId;

    private int flags;

    private Bundle options;

    private int enterAnim = -1;

    private int exitAnim = -1;

    public Builder() {
    }


    private Bundle buildArgs() {
      Bundle bundle_ = new Bundle();
      String userId = this.userId;
      // Without a user id the key is absent and the screen gets empty extras.
      if (userId!=null) 
        bundle_.putString("user_id",userId);
      return bundle_;
    }


    public final Intent buildIntent(Context context) {
      Intent intent = new Intent(context, UserProfileActivity.class);
      intent.putExtras(buildArgs());
      intent.setFlags(flags);
      return intent;
    }


    public final void start(Context context) {
      Context prevStepContext;
      prevStepContext = context;
      // Options, when present, go in as the launch-options bundle of startActivity.
      if (options == null) {
        prevStepContext.startActivity(buildIntent(prevStepContext));
      } else {
        prevStepContext.startActivity(buildIntent(prevStepContext), options);
      }
      // The override works only on an Activity and right after startActivity; -1 on both sides
      // means no custom transition.
      if (context instanceof Activity && (enterAnim != -1 || exitAnim != -1)) {
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
      }
    }
  }

  public static final class BundleWrapper {

    public Bundle bundle;

    public BundleWrapper(Bundle bundle) {
      this.bundle=bundle;
    }


    public final boolean isNull() {
      return bundle == null;
    }


  }
}
