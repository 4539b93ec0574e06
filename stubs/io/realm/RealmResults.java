// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): the read-only list a query returns.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override public E get(int index) {
        return rows.get(index);
    }

    @Override public int size() {
        return rows.size();
    }
}
