package io.moreless.islanding.main.cache;

import io.reactivex.b.e;
import io.reactivex.m;
import io.realm.aa;
import io.realm.o;
import io.realm.t;
import io.realm.w;

import java.util.HashMap;
import java.util.List;

public final class RealmObservable {
  /**
   * Runs query inside a RealmSubscription transaction. A null result, or one that is not a w, t or
   * aa, is returned as is. Those three types go through the realm first.
   */
  public static <T> m<T> fromRealm(e<io.realm.o, T> query) {
    return m.a(new RealmSubscription<T>() {
      @Override public T execute(io.realm.o realm) throws Exception {
        T query1 = query.apply(realm);
        if (query1 == null) {
          return query1;
        } else if (query1 instanceof w) {
          w realmObject = (w) query1;
          o.JW();
          o.d(realmObject);
          return (T) realm.a(realmObject, new HashMap<>());
        } else if (query1 instanceof t) {
          return (T) realm.c((List) query1);
        } else if (query1 instanceof aa) {
          return (T) realm.c((List) query1);
        } else {
          return query1;
        }
      }
    });
  }
}
