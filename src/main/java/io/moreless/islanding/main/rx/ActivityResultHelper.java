/*
 * Wraps InlineActivityResult so that starting an Activity for a result can be consumed as an
 * RxJava Observable or Single. Each subscription calls startForResult with the given Intent. A
 * successful Result is emitted as the value. A failure becomes an ActivityResultException that
 * carries the Result. The launch happens on subscribe, not when the request method is called, so
 * each subscriber starts its own activity.
 */
package io.moreless.islanding.main.rx;

import android.content.Intent;

import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Makes {@link InlineActivityResult} operation reactive.
 */
public final class ActivityResultHelper {

    final InlineActivityResult helper;

    public ActivityResultHelper(androidx.fragment.app.FragmentActivity activity) {
        // Every request made through this instance goes through the activity given here.
        this.helper = new InlineActivityResult(activity);
    }

    public Observable<Result> requestResult(Intent intent) {
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(final ObservableEmitter<Result> emitter) throws Exception {
                helper.startForResult(intent, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        emitter.onNext(result);
                        // The Observable emits exactly one Result and then completes, matching
                        // what the Single variant delivers.
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(Result result) {
                        // A failure emits no item; subscribers read the Result from the exception
                        // through getResult.
                        emitter.onError(new ActivityResultException(result));
                    }
                });
            }
        });
    }

    public Single<Result> requestResultSingle(Intent intent) {
        return Single.create(new SingleOnSubscribe<Result>() {
            @Override
            public void subscribe(final SingleEmitter<Result> emitter) throws Exception {
                helper.startForResult(intent, new ActivityResultListener() {
                    @Override
                    public void onSuccess(Result result) {
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void onFailed(Result result) {
                        emitter.onError(new ActivityResultException(result));
                    }
                });
            }
        });
    }

    /**
     * It extends Throwable directly, so a catch block typed to Exception won't catch it. The
     * private constructor means only this helper creates it.
     */
    public static final class ActivityResultException extends Throwable {
        private final Result result;

        private ActivityResultException(Result result) {
            this.result = result;
        }

        public Result getResult() {
            return result;
        }
    }
}
