/*
 * Holds the local file path, upload token and storage key for one upload. UploadRequestFactory
 * builds it and UploadOnSubscribe reads it.
 */
package io.moreless.islanding.auth;

public final class UploadRequest {
   final String key;
   final String path;
   final String token;

   /**
    * Arguments come in the order path, token, key.
    */
   public UploadRequest(String path, String token, String key) {
      this.path = path;
      this.token = token;
      this.key = key;
   }
}
