/*
 * Holds what an upload reports on success: the server's hash and key, plus the local path the file
 * came from.
 */
package io.moreless.islanding.auth;

public final class UploadResult {
   public final String hash;
   public final String key;
   /**
    * The path is private with no getter, so outside code reads only hash and key.
    */
   private final String filePath;

   public UploadResult(String filePath, String hash, String key) {
      this.filePath = filePath;
      this.hash = hash;
      this.key = key;
   }
}
