/*
 * Turns one callback-based upload into an RxJava Single. Each subscription creates an upload
 * manager, sends the file at the request's path under the request's key and token, and waits for
 * the completion handler. An OK response becomes an UploadResult holding the server's hash and
 * key. Any other response fails the Single with IllegalStateException. Nothing is sent until
 * subscription, so every subscriber triggers its own upload.
 */
package io.moreless.islanding.auth;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.moreless.islanding.utils.Logger;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadOnSubscribe implements SingleOnSubscribe<UploadResult> {
   final UploadRequest request;

   UploadOnSubscribe(UploadRequest request) {
      this.request = request;
   }

   @Override
   public final void subscribe(final SingleEmitter<UploadResult> emitter) {
      // Each subscription builds a new manager from the configuration in ApiConfig.
      UploadManager manager = new UploadManager(ApiConfig.getUploadConfiguration());
      File file = new File(request.path);
      String key = request.key;
      String token = request.token;
      UpCompletionHandler handler = new UpCompletionHandler() {
         @Override
         public final void complete(String uploadKey, ResponseInfo info, JSONObject response) {
            try {
               Logger.info("uploader", "internalUpload responseInfo[" + info + "]");
               // A null info or a non-OK status falls through to the error path below.
               if (info != null && info.isOK()) {
                  String path = request.path;
                  // Hash and key are read from the body held in info, not from the separate
                  // response argument. A missing field throws JSONException.
                  String hash = info.response.getString("hash");
                  String resultKey = info.response.getString("key");
                  UploadResult result = new UploadResult(path, hash, resultKey);
                  emitter.onSuccess(result);
                  return;
               }
               String message;
               // The message is info's text, or a fixed message when info is null.
               if (info == null || (message = info.toString()) == null) {
                  message = "qi niu upload response info == null";
               }
               emitter.onError(new IllegalStateException(message));
            } catch (JSONException e) {
               // Rethrows JSONException unchecked from the handler, so it leaves complete instead
               // of reaching the emitter.
               throw UploadOnSubscribe.<RuntimeException>sneakyThrow(e);
            }
         }
      };
      // Passes the shared default options, which are built once on first use. The handler reports
      // the outcome.
      manager.put(file, key, token, handler, Uploader.getDefaultUploadOptions());
   }

   // Rethrows a checked exception unchanged without declaring it.
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
