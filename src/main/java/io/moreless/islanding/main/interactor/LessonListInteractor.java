/*
 * Supplies the lesson list shown to the user. The list comes from the local Realm store and falls
 * back to the server when nothing is stored. Stored lessons dated up to today and not marked
 * deleted are returned newest first. When that query is empty, the last update time is saved, and
 * then a page from today to tomorrow is fetched with that time in seconds.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.LastUpdateUtil;
import io.moreless.islanding.models.Lesson;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public final class LessonListInteractor extends BaseInteractor<Lesson> {
    public ApiService repository;

    private long cachedTimestamp;

    private String cachedKey;

    private String cachedDate;

    public LessonListInteractor(ApiService repository) {
        super();

        this.cachedKey = "";
        this.cachedDate = "";

        this.repository = repository;
    }

    public final Single<List<Lesson>> fetchCurrentLessons() {
        String date = DateUtils.todayString();
        String start = DateUtils.tomorrowString();
        // Millis are turned into whole seconds by dividing by 1000, so 12,345 ms becomes 12.
        long timestamp = LastUpdateUtil.getLastUpdateTime().getMillis() / 1000L;

        return repository.fetchLessonsPage(date, start, timestamp);
    }

    public final Single<List<Lesson>> fetchLocalLessons() {
        LessonListInteractor interactor = this;

        return RealmObservable.fromRealm(
                (realm) -> queryRecentLessons(realm))
                .firstOrError()
                .flatMap((list) -> interactor.fetchIfEmpty(list));
    }

    /**
     * Keeps lessons dated up to today whose isDelete is false, sorted by date_by_day descending.
     * The copies are unmanaged, so they stay valid after the Realm closes.
     */
    private static List queryRecentLessons(Realm realm) throws Exception {
        return realm.copyFromRealm(realm.where(Lesson.class)
                .lessThanOrEqualTo("date_by_day", DateUtils.todayCompactInt())
                .equalTo("isDelete", Boolean.FALSE)
                .sort("date_by_day", Sort.DESCENDING)
                .findAll());
    }

    private SingleSource fetchIfEmpty(List list) throws Exception {
        Single<List<Lesson>> result;

        if (list == null || list.isEmpty()) {
            // saveLastUpdateTime runs before fetchCurrentLessons reads the time, so the request
            // carries the time just saved.
            LastUpdateUtil.saveLastUpdateTime();

            result = fetchCurrentLessons();
        }
        else {
            result = Single.just(list);
        }

        return result;
    }
}
