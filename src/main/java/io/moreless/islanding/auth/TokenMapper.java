/*
 * Reduces the upload-token response to its token string in the Single chain built by
 * Uploader.fetchUploadToken.
 */
package io.moreless.islanding.auth;

import io.moreless.islanding.models.TokenResp;

import io.reactivex.functions.Function;

final class TokenMapper<T, R> implements Function<T, R> {
   public static final TokenMapper instance = new TokenMapper<>();

   @Override
   public final Object apply(Object value) {
      // Throws ClassCastException if the stream carries anything but a TokenResp.
      TokenResp resp = (TokenResp) value;
      return resp.getToken();
   }
}
