/*
 * Immutable app state that wraps one UserState, which the constructor guarantees is non-null. It
 * is parcelable by writing only its UserState, and AppStateCreator reads it back the same way, so
 * the parcel layout is exactly UserState's. equals and hashCode compare the user state by value.
 */
package io.moreless.islanding.store;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.b.c_2;

public final class AppState implements Parcelable, c_2 {
   public final UserState user;
   public static final Parcelable.Creator CREATOR = new AppStateCreator();

   /**
    * Makes a new AppState around the same UserState object; state itself must be non-null.
    */
   public static AppState copy(AppState state) {
      UserState user = state.user;
      Intrinsics.checkParameterIsNotNull(user, "user");
      return new AppState(user);
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      // Writes no header of its own, so createFromParcel can hand the parcel straight to
      // UserState's creator.
      this.user.writeToParcel(parcel, 0);
   }

   public String toString() {
      return "AppState(user=" + this.user + ")";
   }

   public int hashCode() {
      int result = 0;
      UserState user = this.user;
      if(user != null) {
         result = user.hashCode();
      }

      return result;
   }

   public int describeContents() {
      return 0;
   }

   public boolean equals(Object o) {
      boolean result;
      if(this == o) {
         result = true;
      } else if(o instanceof AppState) {
         AppState other = (AppState)o;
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

   /**
    * Default state: a UserState with no user info.
    */
   private AppState() {
      this(new UserState());
   }

   public AppState(UserState user) {
      Intrinsics.checkParameterIsNotNull(user, "user");
      this.user = user;
   }

   public static final class AppStateCreator implements Creator {
      public final Object createFromParcel(Parcel in) {
         Intrinsics.checkParameterIsNotNull(in, "in");
         return new AppState((UserState)UserState.CREATOR.createFromParcel(in));
      }

      public final Object[] newArray(int size) {
         return new AppState[size];
      }
   }
}
