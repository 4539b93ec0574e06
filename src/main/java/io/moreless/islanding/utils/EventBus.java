/*
 * Acts as a process-wide publish/subscribe bus. post pushes any object into one shared processor,
 * and observe returns a stream of only the events of a given class. A PublishProcessor does not
 * replay, so subscribers see only events posted after they subscribe.
 */
package io.moreless.islanding.utils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class EventBus {
   private final FlowableProcessor<Object> subject;

   private EventBus() {
      PublishProcessor<Object> publisher = PublishProcessor.create();
      // toSerialized lets post be called from several threads without breaking the processor's
      // one-at-a-time onNext rule.
      this.subject = publisher.toSerialized();
   }

   // Lets Holder create the single instance.
   EventBus(byte marker) {
      this();
   }

   public static EventBus getInstance() {
      return EventBus.Holder.getInstance();
   }

   public final void post(Object event) {
      this.subject.onNext(event);
   }

   public final <T> Flowable<T> observe(Class<T> eventClass) {
      // ofType drops events of other classes and casts the rest, so subclasses of eventClass pass
      // too.
      return this.subject.ofType(eventClass);
   }

   public static final class Holder {
      /**
       * Created when Holder is first loaded, which happens on the first getInstance call.
       */
      private static EventBus instance = new EventBus((byte) 0);

      public static EventBus getInstance() {
         return instance;
      }
   }
}
