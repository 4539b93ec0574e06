/*
 * Handles uploads in two steps. fetchUploadToken gets a token string from the app's service, and
 * upload wraps an UploadRequest in a deferred Single. The types let callers chain a token into
 * UploadRequestFactory and then into UploadRequestMapper. The default upload options are built
 * once on first use and shared by every upload.
 */
package io.moreless.islanding.auth;

import com.qiniu.android.storage.UploadOptions;

import io.moreless.islanding.app.AppServices;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class Uploader {
   public static final Uploader instance = new Uploader();
   /**
    * Kotlin's lazy is synchronized by default, so the factory runs once even if several threads
    * ask for it first at the same time.
    */
   private static final Lazy defaultUploadOptionsLazy = LazyKt.lazy(
         (Function0) DefaultUploadOptionsFactory.instance);

   private Uploader() {
   }

   public static Single<String> fetchUploadToken() {
      Single single = AppServices.getService().getAvatarUploadToken().map((Function) TokenMapper.instance);
      return single;
   }

   public static final UploadOptions getDefaultUploadOptions() {
      return (UploadOptions) defaultUploadOptionsLazy.getValue();
   }

   public static final Single upload(UploadRequest request) {
      // Nothing runs until subscription, and each subscriber starts a separate upload.
      Single single = Single.create((SingleOnSubscribe) new UploadOnSubscribe(request));
      return single;
   }
}
