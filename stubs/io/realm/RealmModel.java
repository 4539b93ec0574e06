// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): the marker interface of model classes.
package io.realm;

public interface RealmModel {
}
