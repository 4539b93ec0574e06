/*
 * Builds the intent that opens UserSignEditActivity with the current signature text under
 * "m_sign"; the caller starts it. BundleWrapper wraps the bundle that screen receives so a missing
 * one can be checked.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UserSignNavigator {

  public static final class Builder {

    public String sign;

    private int flags;

    private int enterAnim = -1;

    private int exitAnim = -1;

    public Builder() {
    }


    public final Intent buildIntent(Context context) {
      Intent intent = new Intent(context, UserSignEditActivity.class);
      Bundle bundle_ = new Bundle();
      String sign = this.sign;
      // A null sign leaves "m_sign" unset.
      if (sign!=null) 
        bundle_.putString("m_sign",sign);
      intent.putExtras(bundle_);
      intent.setFlags(flags);
      return intent;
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
