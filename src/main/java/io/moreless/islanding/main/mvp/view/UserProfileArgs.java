/*
 * Packs a UserProfile as a Parcelable under "m_user_profile" via Builder.toBundle, omitting it
 * when null; BundleWrapper holds a received bundle for a null check.
 */
package io.moreless.islanding.main.mvp.view;

import android.os.Bundle;

import io.moreless.islanding.models.UserProfile;

public final class UserProfileArgs {

  public static final class Builder {

    public UserProfile userProfile;

    public Builder() {
    }


    /**
     * Each call returns a new bundle, so reassigning userProfile afterwards does not alter a
     * bundle already returned.
     */
    public final Bundle toBundle() {
      Bundle bundle_ = new Bundle();
      UserProfile userProfile = this.userProfile;
      if (userProfile!=null) 
        bundle_.putParcelable("m_user_profile",userProfile);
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
