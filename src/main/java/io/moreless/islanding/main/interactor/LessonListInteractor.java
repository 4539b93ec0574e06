package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.LastUpdateUtil;
import io.moreless.islanding.models.Lesson;
import io.reactivex.t;
import io.reactivex.x;
import io.realm.ad;
import io.realm.o;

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

    /**
     * Asks for today through tomorrow; the timestamp is in whole seconds, so 12345 ms gives 12.
     */
    public final t<List<Lesson>> fetchCurrentLessons() {
        String date = DateUtils.todayString();
        String start = DateUtils.tomorrowString();
        long timestamp = LastUpdateUtil.getLastUpdateTime().iMillis / 1000L;

        return repository.fetchLessonsPage(date, start, timestamp);
    }

    public final t<List<Lesson>> fetchLocalLessons() {
        LessonListInteractor interactor = this;

        return RealmObservable.fromRealm(
                (realm) -> queryRecentLessons(realm))
                .Jd()
                .b((list) -> interactor.fetchIfEmpty(list));
    }

    /**
     * Non-deleted lessons filtered on date_by_day against today, newest day first.
     */
    private static List queryRecentLessons(o realm) throws Exception {
        return realm.d(realm.ae(Lesson.class)
                .m("date_by_day", DateUtils.todayCompactInt())
                .c("isDelete", Boolean.FALSE)
                .a("date_by_day", ad.DESCENDING)
                .Kf());
    }

    private x fetchIfEmpty(List list) throws Exception {
        t<List<Lesson>> result;

        if (list == null || list.isEmpty()) {
            // Saved first so that fetchCurrentLessons reads back this new update time.
            LastUpdateUtil.saveLastUpdateTime();

            result = fetchCurrentLessons();
        }
        else {
            result = t.be(list);
        }

        return result;
    }
}
