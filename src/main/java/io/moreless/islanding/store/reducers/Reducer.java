/*
 * Exposes the one reducer, typed as a function from action and current state to new state; Store
 * passes it when building its store object.
 */
package io.moreless.islanding.store.reducers;

import io.moreless.islanding.store.AppState;

import kotlin.jvm.functions.Function2;

import org.b.a_2;

public final class Reducer {
   private static final Function2<a_2, AppState, AppState> reducer;

   public static final Function2<a_2, AppState, AppState> getReducer() {
      return reducer;
   }

   static {
      Function2 function = (Function2)ReducerFunction.instance;
      reducer = function;
   }
}
