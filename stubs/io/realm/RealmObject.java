// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): the base class of model classes.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
