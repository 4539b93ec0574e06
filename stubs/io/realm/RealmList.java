// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): a list field of a model, here a plain ArrayList.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
