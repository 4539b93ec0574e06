/*
 * Builds the intent that opens UserNickNameEditActivity, passing the current nickname under
 * "m_nick_name". buildIntent only creates the intent, so the caller starts it. BundleWrapper wraps
 * the bundle that screen receives so a missing one can be detected.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UserNickNameNavigator {

  public static final class Builder {

    public String nickName;

    private int flags;

    private int enterAnim = -1;

    private int exitAnim = -1;

    public Builder() {
    }


    public final Intent buildIntent(Context context) {
      Intent intent = new Intent(context, UserNickNameEditActivity.class);
      Bundle bundle_ = new Bundle();
      String nickName = this.nickName;
      // A null nickname is simply not written.
      if (nickName!=null) 
        bundle_.putString("m_nick_name",nickName);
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
