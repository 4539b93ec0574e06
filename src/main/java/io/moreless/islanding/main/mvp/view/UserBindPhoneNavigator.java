/*
 * Builds, without starting, the intent that opens UserBindPhoneActivity; it carries no arguments,
 * only an empty extras bundle and the builder's flags.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UserBindPhoneNavigator {

  public static final class Builder {

    private int flags;

    private int enterAnim = -1;

    private int exitAnim = -1;

    public Builder() {
    }


    public final Intent buildIntent(Context context) {
      Intent intent = new Intent(context, UserBindPhoneActivity.class);
      Bundle bundle_ = new Bundle();
      intent.putExtras(bundle_);
      // setFlags replaces any flags already on the intent rather than adding to them.
      intent.setFlags(flags);
      return intent;
    }
  }
}
