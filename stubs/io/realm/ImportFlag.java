// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): options of copyToRealmOrUpdate, accepted and not acted on.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
