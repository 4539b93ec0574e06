/*
 * Action that logs in a user; the reducer puts its User into the new state. Equality and hash code
 * depend only on that user, so two logins with equal users are equal.
 */
package io.moreless.islanding.store.actions;

import io.moreless.islanding.models.User;

import kotlin.jvm.internal.Intrinsics;

public final class LoginAction extends Action {
   public final User user;

   public int hashCode() {
      int result = 0;
      User user = this.user;
      if(user != null) {
         result = user.hashCode();
      }

      return result;
   }

   public String toString() {
      return "LoginAction(user=" + this.user + ")";
   }

   public boolean equals(Object o) {
      boolean result;
      if(this == o) {
         result = true;
      } else if(o instanceof LoginAction) {
         LoginAction other = (LoginAction)o;
         if(Intrinsics.areEqual(this.user, other.user)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   public LoginAction(User user) {
      // Rejects null, so the reducer always gets a user to store.
      Intrinsics.checkParameterIsNotNull(user, "user");
      this.user = user;
   }
}
