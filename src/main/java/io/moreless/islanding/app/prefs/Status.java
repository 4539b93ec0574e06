/*
 * Mutable public holder of a count and an active flag.
 */
package io.moreless.islanding.app.prefs;

public class Status {
   public boolean active;
   public int count;

   public Status(int count, boolean active) {
      this.active = false;
      this.count = count;
      this.active = active;
   }
}
