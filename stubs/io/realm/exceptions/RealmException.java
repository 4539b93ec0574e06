// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): Realm's general unchecked exception.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
