// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): case sensitivity of a string comparison.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
