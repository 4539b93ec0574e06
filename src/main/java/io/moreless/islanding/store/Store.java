package io.moreless.islanding.store;

import io.moreless.islanding.store.reducers.Reducer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.b.a_2;
import org.b.d_2;

public final class Store {
   /**
    * The same shared store is returned to every caller.
    */
   private static final d_2<AppState> store;
   private static final ExecutorService executor;
   private static final Scheduler scheduler;
   public static final Store instance;

   public static final d_2 getStore() {
      return store;
   }

   // actions are applied one at a time on the store's own thread
   public static void dispatch(a_2 action) {
      Intrinsics.checkParameterIsNotNull(action, "action");
      // Submitting returns at once. Any exception from applying the action goes to the
      // worker thread's uncaught exception handler.
      executor.execute(new Runnable() {
         public final void run() {
            Store storeInstance = Store.instance;
            Store.getStore().a(action);
         }
      });
   }

   private Store() {
   }

   static {
      // The store starts out with the shared reducer and an empty list.
      store = new d_2(Reducer.getReducer(), (List)EmptyList.INSTANCE, (byte)0);
      // A single thread applies actions one after another in submission order.
      ExecutorService service = Executors.newSingleThreadExecutor();
      Intrinsics.checkExpressionValueIsNotNull(service, "Executors.newSingleThreadExecutor()");
      executor = service;
      // Work scheduled here runs on that same thread, in order with the actions.
      scheduler = Schedulers.from((Executor)executor);
      Store storeInstance = new Store();
      instance = storeInstance;
   }
}
