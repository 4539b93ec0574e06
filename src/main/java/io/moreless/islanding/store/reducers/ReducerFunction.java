/*
 * Computes the next AppState from an action and the current state, always returning a new object.
 * A restore takes its state from the action; login and logout replace the user part; any other
 * action keeps the current user, falling back to an empty UserState when there is no current
 * state.
 */
package io.moreless.islanding.store.reducers;

import io.moreless.islanding.store.AppState;
import io.moreless.islanding.store.UserState;
import io.moreless.islanding.store.actions.LoginAction;
import io.moreless.islanding.store.actions.LogoutAction;
import io.moreless.islanding.store.actions.RestoreAction;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.b.a_2;

final class ReducerFunction extends Lambda implements Function2 {
   public static final ReducerFunction instance = new ReducerFunction();

   @Override
   public final Object invoke(Object actionObject, Object stateObject) {
      a_2 action = (a_2)actionObject;
      AppState state = (AppState)stateObject;
      Intrinsics.checkParameterIsNotNull(action, "action");
      // a restore replaces the whole state; any other action only reduces the user part
      if(action instanceof RestoreAction) {
         // The action's state must be non-null, or copy throws.
         return AppState.copy(((RestoreAction)action).state);
      }

      UserState user;
      if(state != null) {
         user = state.user;
      } else {
         user = null;
      }

      Intrinsics.checkParameterIsNotNull(action, "action");
      if(user == null) {
         user = new UserState();
      }

      if(action instanceof LoginAction) {
         user = UserState.of(((LoginAction)action).user);
      } else if(action instanceof LogoutAction) {
         user = UserState.of(null);
      }

      // For example, a LogoutAction on a state with a user yields AppState(UserState(info=null)).
      return new AppState(user);
   }

   ReducerFunction() {
      super(2);
   }
}
