// Stand-in for the interface Realm's annotation processor (io.realm:realm-annotations-processor) generates for the Favorite model: its field accessors.
package io.realm;

public interface io_moreless_islanding_main_mvp_model_FavoriteRealmProxyInterface {
    String realmGet$lesson_id();

    void realmSet$lesson_id(String value);

    int realmGet$status();

    void realmSet$status(int value);

    long realmGet$created_at();

    void realmSet$created_at(long value);
}
