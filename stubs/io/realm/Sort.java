// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): sort order of a query.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
