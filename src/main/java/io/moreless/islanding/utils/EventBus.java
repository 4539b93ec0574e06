package io.moreless.islanding.utils;

import io.reactivex.e_2;

public final class EventBus {
   private final io.reactivex.f.a_2<Object> subject;

   private EventBus() {
      io.reactivex.f.b_2 publisher = io.reactivex.f.b_2.JA();
      this.subject = new io.reactivex.f.c_2<>(publisher);
   }

   // Lets Holder create the single instance.
   EventBus(byte marker) {
      this();
   }

   public static EventBus getInstance() {
      return EventBus.Holder.getInstance();
   }

   public final void post(Object event) {
      // Every event, whatever its type, passes through this one shared subject.
      this.subject.onNext(event);
   }

   public final <T> e_2<T> observe(Class<T> eventClass) {
      return this.subject.aa(eventClass);
   }

   public static final class Holder {
      /**
       * Created when Holder is first loaded, so getInstance always returns this one instance.
       */
      private static EventBus instance = new EventBus((byte) 0);

      public static EventBus getInstance() {
         return instance;
      }
   }
}
