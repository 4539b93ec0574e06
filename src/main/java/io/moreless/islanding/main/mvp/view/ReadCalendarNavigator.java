/*
 * Builds and starts the intent that opens ReadCalendarActivity, carrying an optional source type
 * under "from_type". Builder.start gets the intent from buildIntent, launches it from the given
 * context, then applies any custom transition; BundleWrapper holds a received bundle so callers
 * can check it for null.
 */
package io.moreless.islanding.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ReadCalendarNavigator {

  public static final class Builder {

    public String fromType;

    private int flags;

    private Bundle options;

    private int enterAnim = -1;

    private int exitAnim = -1;

    public Builder() {
    }


    private Intent buildIntent(Context context) {
      Intent intent = new Intent(context, ReadCalendarActivity.class);
      Bundle bundle_ = new Bundle();
      // A null fromType leaves the key out, so the receiving screen sees it as absent rather than
      // as a null value.
      String fromType = this.fromType;
      if (fromType!=null) 
        bundle_.putString("from_type",fromType);
      intent.putExtras(bundle_);
      intent.setFlags(flags);
      return intent;
    }


    public final void start(Context context) {
      Context prevStepContext;
      prevStepContext = context;
      // With options null the plain startActivity overload is used; otherwise the bundle goes in
      // as launch options.
      if (options == null) {
        prevStepContext.startActivity(buildIntent(prevStepContext));
      } else {
        prevStepContext.startActivity(buildIntent(prevStepContext), options);
      }
      // -1 means no custom transition animation was set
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
