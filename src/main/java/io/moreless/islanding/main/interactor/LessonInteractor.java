/*
 * Loads lessons with the local Realm store as a cache in front of the ApiService. Each read first
 * queries stored lessons through RealmObservable, then goes to the server only when the stored
 * data is missing or incomplete. Lessons fetched singly are written back through
 * saveLessonAndList. Day and page requests are keyed by date strings from DateUtils and by a
 * seconds timestamp from LastUpdateUtil.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.LastUpdateUtil;
import io.moreless.islanding.main.rx.DefaultSchedulers;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.realm.Realm;
import org.joda.time.DateTime;

import java.util.List;

public final class LessonInteractor {
    private final ApiService repository;

    public LessonInteractor(ApiService repository) {
        this.repository = repository;
    }

    public final Single<Lesson> fetchLesson(String id) {
        // On success the lesson is written to Realm as a side effect. The returned Single does not
        // wait for that write.
        return repository.fetchLesson(id)
                .doOnSuccess(lesson -> this.updateLesson(lesson));
    }

    private void updateLesson(Lesson lesson) throws Exception {
        this.saveLessonAndList(lesson).subscribe();
    }

    public final Single<Lesson> getLessonWithCache(String id) {
        LessonInteractor interactor = this;

        // The remote Single is built here but only subscribed if the local lookup ends in an
        // error, such as when nothing is stored for the id.
        return queryLessonLocal(id)
                .onErrorResumeNext(interactor.fetchLesson(id))
                .compose(new DefaultSchedulers());
    }

    public static Single<Lesson> queryLessonLocal(String id) {

        return RealmObservable.fromRealm(
                (realm) -> queryLessonById(id, realm))
                .firstOrError();
    }

    private static Lesson queryLessonById(String id, Realm realm) throws Exception {
        return (Lesson)realm.where(Lesson.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Reads stored lessons between the start and next-day strings. ensureWeekLessons then decides
     * whether that list is enough or a remote page is needed.
     */
    public final Single<List<Lesson>> fetchWeekLessons(int yearDay) {
        String startDate = DateUtils.formatYearDay(yearDay);
        String endDate = DateUtils.formatNextDay(yearDay);

        LessonInteractor interactor = this;

        return repository.queryLessonsBetween(startDate, endDate)
                .flatMap(list -> interactor.ensureWeekLessons(yearDay, startDate, endDate, list));
    }

    // The local list is complete once it has a lesson for every day of the year (up to today for the current year).
    private SingleSource ensureWeekLessons(int yearDay, String startDate, String endDate, List list) throws Exception {
        boolean full;

        DateTime date = new DateTime();

        // yearDay is compared with the calendar year here. A match means the current year, which
        // can only be full up to today's day of the year.
        int todayYearDay = date.getYear();
        if (yearDay == todayYearDay) {
            int todayDays = date.getDayOfYear();
            // Example: on day 40 of the current year, 40 stored lessons are enough and 39 are not.
            full = list.size() >= todayDays;
        }
        else {
            // For other years it uses the leap-year rule. 300 is divisible by 4 and by 100 but not
            // by 400, so it needs 365 lessons; 400 needs 366.
            boolean fourYear = (yearDay % 4 == 0 && yearDay % 100 != 0) || yearDay % 400 == 0;
            full = (fourYear && list.size() >= 366) || (!fourYear && list.size() >= 365);
        }

        return full
                ? Single.just(list)
                : repository.fetchLessonsPage(startDate, endDate, 0L);
    }

    /**
     * Returns only what is stored for the range, with no remote fallback and no scheduler.
     */
    public final Single<List<Lesson>> fetchWeekLessonsCache(int yearDay) {
        String startDate = DateUtils.formatYearDay(yearDay);
        String endDate = DateUtils.formatNextDay(yearDay);

        return repository
                .queryLessonsBetween(startDate, endDate);
    }

    /**
     * The flatMap saves the fetched lesson, so the list returned is every Lesson in the store, not
     * just lessons for this id.
     */
    public final Single<List<Lesson>> fetchLessonsByClass(String id) {
        return repository.fetchLessonDetail(id)
                .flatMap(this::saveLessonAndList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public final Single<List<Lesson>> saveLessonAndList(Lesson lesson) {
        return RealmObservable.fromRealm(
                (realm) -> persistLesson(lesson, realm))
                .firstOrError();
    }

    /**
     * Writes the lesson (insert or overwrite), then returns unmanaged copies of all stored
     * lessons.
     */
    private static List<Lesson> persistLesson(Lesson lesson, Realm realm) throws Exception {
        realm.insertOrUpdate(lesson);

        return realm.copyFromRealm(realm.where(Lesson.class)
                .findAll());
    }

    public static Single<List<Lesson>> queryLessonsByDate(long date) {

        return RealmObservable.fromRealm(
                (realm) -> queryLessonsByDateMillis(date, realm))
                .firstOrError();
    }

    /**
     * Matches date_by_day against the given value exactly, with no range.
     */
    private static List<Lesson> queryLessonsByDateMillis(long dateMillis, Realm realm) throws Exception {
        return realm.copyFromRealm(realm.where(Lesson.class)
                .equalTo("date_by_day", Long.valueOf(dateMillis))
                .findAll());
    }

    /**
     * Reads today's stored lessons by the compact date, then goes to the server only if none are
     * stored.
     */
    public final Single<List<Lesson>> fetchTodayLessons() {
        Single<List<Lesson>> localLessons = RealmObservable.fromRealm(
                (realm) -> queryTodayLessons(realm))
                .firstOrError();

        LessonInteractor interactor = this;

        return localLessons
                .flatMap((lessons) -> interactor.fetchFromServerIfEmpty(lessons));
    }

    private static List<Lesson> queryTodayLessons(Realm realm) throws Exception {
        return realm.copyFromRealm(realm.where(Lesson.class)
                .equalTo("date_by_day", Integer.valueOf(DateUtils.todayCompactInt()))
                .findAll());
    }

    private SingleSource fetchFromServerIfEmpty(List lessons) throws Exception {
        Single<List<Lesson>> lessonList;

        if (lessons == null || lessons.isEmpty()) {
            // The update time is saved first so that getLastUpdateTime below returns this new
            // value and sends it as the timestamp.
            LastUpdateUtil.saveLastUpdateTime();
            String todayDate = DateUtils.todayCompactString();
            String start = DateUtils.todayCompactString();
            // Millis are divided down to whole seconds, so 5,999 ms becomes 5.
            long timestamp = LastUpdateUtil.getLastUpdateTime().getMillis() / 1000L;

            lessonList = repository.fetchLessonsPage(todayDate, start, timestamp);
        } else {
            lessonList = Single.just(lessons);
        }
        return lessonList;
    }

    public final Single<LessonStats> fetchLessonStats(String id) {
        // The stats request is subscribed on the io scheduler, and its result is delivered on the
        // main thread.
        return repository.fetchLessonStats(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
