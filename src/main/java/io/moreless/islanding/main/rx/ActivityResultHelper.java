package io.moreless.islanding.main.rx;

import android.content.Intent;

import com.github.florent37.inlineactivityresult.b_2;

import io.reactivex.m;
import io.reactivex.n;
import io.reactivex.o;
import io.reactivex.t;
import io.reactivex.u;
import io.reactivex.w;

/**
 * Makes {@link com.github.florent37.inlineactivityresult.a_2} operation reactive.
 */
public final class ActivityResultHelper {

    /**
     * One helper per activity; every request made through this instance starts from that activity.
     */
    final com.github.florent37.inlineactivityresult.a_2 helper;

    public ActivityResultHelper(androidx.fragment.app.c_2 activity) {
        this.helper = new com.github.florent37.inlineactivityresult.a_2(activity);
    }

    /**
     * One result ends in onNext then onComplete. The other callback ends the stream with an
     * ActivityResultException carrying the result.
     */
    public m<b_2> requestResult(Intent intent) {
        return m.a(new o<b_2>() {
            @Override
            public void a(final n<b_2> emitter) throws Exception {
                helper.a(intent, new com.github.florent37.inlineactivityresult.a.a_2() {
                    @Override
                    public void a(b_2 result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void b(b_2 result) {
                        emitter.onError(new ActivityResultException(result));
                    }
                });
            }
        });
    }

    public t<b_2> requestResultSingle(Intent intent) {
        return t.a(new w<b_2>() {
            @Override
            public void subscribe(final u<b_2> emitter) throws Exception {
                // This runs inside subscribe, so nothing is launched until subscription, and each
                // new subscription launches the intent again.
                helper.a(intent, new com.github.florent37.inlineactivityresult.a.a_2() {
                    @Override
                    public void a(b_2 result) {
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void b(b_2 result) {
                        // The failing result stays reachable through getResult on the exception.
                        emitter.onError(new ActivityResultException(result));
                    }
                });
            }
        });
    }

    /**
     * This extends Throwable, not Exception, so a catch of Exception does not catch it. Only this
     * class creates it.
     */
    public static final class ActivityResultException extends Throwable {
        private final b_2 result;

        private ActivityResultException(b_2 result) {
            this.result = result;
        }

        public b_2 getResult() {
            return result;
        }
    }
}
