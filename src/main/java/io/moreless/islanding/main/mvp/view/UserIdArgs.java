/*
 * Writes a user id into a Bundle under "user_id" via Builder.toBundle, leaving the key out when
 * the id is null; BundleWrapper holds an incoming bundle so a missing one can be detected.
 */
package io.moreless.islanding.main.mvp.view;

import android.os.Bundle;

public final class UserIdArgs {

  public static final class Builder {

    public String userId;

    public Builder() {
    }


    public final Bundle toBundle() {
      Bundle bundle_ = new Bundle();
      String userId = this.userId;
      if (userId!=null) 
        bundle_.putString("user_id",userId);
      return bundle_;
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
