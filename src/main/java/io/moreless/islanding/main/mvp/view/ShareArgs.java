/*
 * Packs a ShareEntity into a Bundle under "m_share_entity" through Builder.toBundle; BundleWrapper
 * holds an incoming bundle for a null check.
 */
package io.moreless.islanding.main.mvp.view;

import android.os.Bundle;

import io.moreless.islanding.models.ShareEntity;

public final class ShareArgs {

  public static final class Builder {

    public ShareEntity shareEntity;

    public Builder() {
    }


    public final Bundle toBundle() {
      Bundle bundle_ = new Bundle();
      ShareEntity entity = this.shareEntity;
      // A null entity yields an empty bundle.
      if (entity!=null) 
        bundle_.putParcelable("m_share_entity",entity);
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
