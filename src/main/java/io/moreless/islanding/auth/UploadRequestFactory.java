/*
 * Turns a fetched token string into an UploadRequest for one fixed file path. Each request gets a
 * random UUID string as its storage key.
 */
package io.moreless.islanding.auth;

import io.reactivex.functions.Function;

import java.util.UUID;

public final class UploadRequestFactory<T, R> implements Function<T, R> {
   final String path;

   @Override
   public final Object apply(Object value) {
      String token = (String) value;
      String filePath = this.path;
      // The key is made anew on each apply call, so applying twice yields two different keys.
      String key = UUID.randomUUID().toString();
      return new UploadRequest(filePath, token, key);
   }

   public UploadRequestFactory(String path) {
      this.path = path;
   }
}
