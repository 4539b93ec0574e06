/*
 * Opens UserPasswordEditActivity with no arguments: start builds the intent, launches it from the
 * given context, then applies a custom transition if one is set.
 */
package io.moreless.islanding.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UserPasswordNavigator {

  public static final class Builder {

    private int flags;

    private Bundle options;

    private int enterAnim = -1;

    private int exitAnim = -1;

    public Builder() {
    }


    private Intent buildIntent(Context context) {
      Intent intent = new Intent(context, UserPasswordEditActivity.class);
      Bundle bundle_ = new Bundle();
      intent.putExtras(bundle_);
      intent.setFlags(flags);
      return intent;
    }


    public final void start(Context context) {
      Context prevStepContext;
      prevStepContext = context;
      // Null options selects the startActivity overload without launch options.
      if (options == null) {
        prevStepContext.startActivity(buildIntent(prevStepContext));
      } else {
        prevStepContext.startActivity(buildIntent(prevStepContext), options);
      }
      // The override needs an Activity and must run right after startActivity; other contexts skip
      // it, as do both animations left at -1.
      if (context instanceof Activity && (enterAnim != -1 || exitAnim != -1)) {
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
      }
    }
  }
}
