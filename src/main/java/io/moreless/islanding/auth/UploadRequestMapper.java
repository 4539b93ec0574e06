/*
 * Maps an UploadRequest to the deferred Single from Uploader.upload, so it fits a flatMap step.
 * The upload runs only when that Single is subscribed.
 */
package io.moreless.islanding.auth;

import io.reactivex.functions.Function;

public final class UploadRequestMapper<T, R> implements Function {
   public static final UploadRequestMapper instance = new UploadRequestMapper<>();

   @Override
   public final Object apply(Object value) {
      UploadRequest request = (UploadRequest) value;
      return Uploader.upload(request);
   }

   UploadRequestMapper() {
   }
}
