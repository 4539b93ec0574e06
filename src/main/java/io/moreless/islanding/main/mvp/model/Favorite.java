/*
 * Realm-stored record of a favorited lesson, keyed by lesson_id and holding a status int and a
 * created_at long. The public getters and setters go through the realmGet$/realmSet$ accessors,
 * which read and write the plain fields declared here. The constructor calls
 * realm$injectObjectContext only when the instance is a RealmObjectProxy. Equality depends on the
 * lesson id alone.
 */
package io.moreless.islanding.main.mvp.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_moreless_islanding_main_mvp_model_FavoriteRealmProxyInterface;

public class Favorite extends RealmObject
        implements io_moreless_islanding_main_mvp_model_FavoriteRealmProxyInterface {

    /**
     * As the Realm primary key, lesson_id must be unique among stored Favorite rows.
     */
    @PrimaryKey
    private String lesson_id;
    private int status;
    private long created_at;

    public Favorite() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getLesson_id() {
        return realmGet$lesson_id();
    }

    public void setLesson_id(String lesson_id) {
        realmSet$lesson_id(lesson_id);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public long getCreated_at() {
        return realmGet$created_at();
    }

    public void setCreated_at(long created_at) {
        realmSet$created_at(created_at);
    }

    @Override
    public boolean equals(Object obj) {
        // A null or empty lesson_id makes equals return false for every argument; status and
        // created_at never take part in the comparison.
        if (!(obj instanceof Favorite)) {
            return false;
        }
        return !TextUtils.isEmpty(realmGet$lesson_id())
                && realmGet$lesson_id().equals(((Favorite) obj).realmGet$lesson_id());
    }

    @Override
    public long realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$lesson_id() {
        return lesson_id;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$created_at(long created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$lesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
