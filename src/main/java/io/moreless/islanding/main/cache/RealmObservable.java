package io.moreless.islanding.main.cache;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

public final class RealmObservable {
  /**
   * Runs query inside a RealmSubscription transaction. A null result, or one that is not a RealmModel,
   * RealmList or RealmResults, is returned as is. Those three types go through the realm first.
   */
  public static <T> Observable<T> fromRealm(Function<Realm, T> query) {
    return Observable.create(new RealmSubscription<T>() {
      @Override public T execute(Realm realm) throws Exception {
        T query1 = query.apply(realm);
        if (query1 == null) {
          return query1;
        } else if (query1 instanceof RealmModel) {
          RealmModel realmObject = (RealmModel) query1;
          return (T) realm.copyFromRealm(realmObject);
        } else if (query1 instanceof RealmList) {
          return (T) realm.copyFromRealm((List) query1);
        } else if (query1 instanceof RealmResults) {
          return (T) realm.copyFromRealm((List) query1);
        } else {
          return query1;
        }
      }
    });
  }
}
