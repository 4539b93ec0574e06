/*
 * Turns a Realm transaction into an RxJava Observable. A subclass supplies execute, and subscribe
 * runs it inside a transaction on the default Realm. It then pushes the one result and completion
 * to every emitter still registered. Emitters share one list guarded by lock. Disposing an emitter
 * removes it, and removing the last one sets disposed, which cancels the transaction instead of
 * committing it and suppresses emission. Errors from execute or from closing the realm reach every
 * registered emitter as onError.
 */
package io.moreless.islanding.main.cache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.realm.Realm;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RealmSubscription<T> implements ObservableOnSubscribe<T> {
  final List<ObservableEmitter<? super T>> observers = new ArrayList<ObservableEmitter<? super T>>();
  final AtomicBoolean disposed = new AtomicBoolean();
  final Object lock = new Object();

  @Override public final void subscribe(ObservableEmitter<T> observer) throws Exception {
    synchronized (lock) {
      boolean isDisposed = disposed.get();
      // A subscriber that arrives while the list is non-empty joins the run already in progress
      // and gets its result. It does not start a second transaction.
      if (!isDisposed && !observers.isEmpty()) {
        observer.setDisposable(createDisposable(observer));
        observers.add(observer);
        return;
      }
      // While disposed is set, a new subscriber is neither registered nor served, so it receives
      // no events at all.
      if (isDisposed) {
        return;
      }
    }

    synchronized (lock) {
      observer.setDisposable(createDisposable(observer));
      observers.add(observer);
    }

    Realm realm = Realm.getDefaultInstance();
    T result = null;
    boolean errorOccurred = false;

    try {
      if (!disposed.get()) {
        realm.beginTransaction();
        result = execute(realm);
        // Disposal during execute is checked again here. With no emitter left, the changes are
        // rolled back rather than committed.
        if (!disposed.get()) {
          realm.commitTransaction();
        } else {
          realm.cancelTransaction();
        }
      }
    } catch (RuntimeException e) {
      // The transaction is cancelled first. Runtime exceptions are then wrapped in RealmException,
      // while Errors are passed on as they are.
      realm.cancelTransaction();
      notifyError(new RealmException("Error during transaction.", e));
      errorOccurred = true;
    } catch (Error e) {
      realm.cancelTransaction();
      notifyError(e);
      errorOccurred = true;
    }

    // Emit the result only if the transaction succeeded and someone is still subscribed.
    if (!disposed.get() && !errorOccurred) {
      // snapshotObservers copies the list under lock, so emitters disposed during onNext cannot
      // disturb this loop.
      for (ObservableEmitter<? super T> o : snapshotObservers()) {
        o.onNext(result);
      }
    }

    // Clean-up
    try {
      realm.close();
    } catch (RealmException e) {
      notifyError(e);
      errorOccurred = true;
    }

    if (!errorOccurred) {
      for (ObservableEmitter<? super T> o : snapshotObservers()) {
        o.onComplete();
      }
    } // No need to notify of an error. Already done above.
    // Clearing the flag lets a later subscribe start a fresh run even if the last emitter was
    // disposed during this one.
    disposed.set(false);
  }

  private void notifyError(Throwable e) {
    for (ObservableEmitter<? super T> o : snapshotObservers()) {
      o.onError(e);
    }
  }

  private List<ObservableEmitter<? super T>> snapshotObservers() {
    synchronized (lock) {
      return new ArrayList<ObservableEmitter<? super T>>(observers);
    }
  }

  /**
   * The action removes only its own emitter. disposed becomes true only when that leaves the list
   * empty.
   */
  private Disposable createDisposable(final ObservableEmitter<? super T> observer) {
    return Disposables.fromAction(new Action() {
      @Override public void run() throws Exception {
        synchronized (lock) {
          observers.remove(observer);
          if (observers.isEmpty()) {
            disposed.set(true);
          }
        }
      }
    });
  }

  public abstract T execute(Realm realm) throws Exception;
}
