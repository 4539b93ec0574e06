/*
 * Parcelable holder for an optional User. writeToParcel and UserStateCreator share one layout: an
 * int presence flag, then the User only when the flag is set, so changing one side requires the
 * same change on the other. equals and hashCode delegate to the User, with no user hashing to 0.
 */
package io.moreless.islanding.store;

import android.os.Parcel;
import android.os.Parcelable;

import io.moreless.islanding.models.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserState implements Parcelable {
   private final User info;
   public static final Parcelable.Creator CREATOR = new UserStateCreator();

   /**
    * Factory equivalent to the constructor; null gives a state with no user, as used on logout.
    */
   public static UserState of(User info) {
      return new UserState(info);
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      Object value = this.info;
      if(value != null) {
         parcel.writeInt(1);
         ((User)value).writeToParcel(parcel, 0);
      } else {
         // A state with no user writes only this 0, and nothing after it.
         parcel.writeInt(0);
      }

   }

   public int hashCode() {
      int result = 0;
      User info = this.info;
      if(info != null) {
         result = info.hashCode();
      }

      return result;
   }

   public String toString() {
      return "UserState(info=" + this.info + ")";
   }

   public int describeContents() {
      return 0;
   }

   public boolean equals(Object o) {
      boolean result;
      if(this == o) {
         result = true;
      } else if(o instanceof UserState) {
         UserState other = (UserState)o;
         if(Intrinsics.areEqual(this.info, other.info)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   public UserState(User info) {
      this.info = info;
   }

   public UserState() {
      this(null);
   }

   public static final class UserStateCreator implements Creator {
      public final Object createFromParcel(Parcel in) {
         Intrinsics.checkParameterIsNotNull(in, "in");
         User info;
         // Any nonzero flag means a User follows; the writer only emits 1.
         if(in.readInt() != 0) {
            info = (User)User.CREATOR.createFromParcel(in);
         } else {
            info = null;
         }

         return new UserState(info);
      }

      public final Object[] newArray(int size) {
         return new UserState[size];
      }
   }
}
