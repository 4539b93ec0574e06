// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): the interface of generated managed proxies; this stand-in makes none.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
