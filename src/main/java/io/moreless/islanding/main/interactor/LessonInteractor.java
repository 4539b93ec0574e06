package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.LastUpdateUtil;
import io.moreless.islanding.main.rx.DefaultSchedulers;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.reactivex.t;
import io.reactivex.x;
import io.realm.o;
import org.joda.time.b_2;

import java.util.List;

public final class LessonInteractor {
    private final ApiService repository;

    public LessonInteractor(ApiService repository) {
        this.repository = repository;
    }

    /**
     * Each fetched lesson is also passed to saveLessonAndList in a chained step.
     */
    public final t<Lesson> fetchLesson(String id) {
        return repository.fetchLesson(id)
                .d(lesson -> this.updateLesson(lesson));
    }

    /**
     * The returned list is not used; only the write into the store matters here.
     */
    private void updateLesson(Lesson lesson) throws Exception {
        this.saveLessonAndList(lesson).IY();
    }

    /**
     * Combines the local lookup with fetchLesson, which also stores what it fetches.
     */
    public final t<Lesson> getLessonWithCache(String id) {
        LessonInteractor interactor = this;

        return queryLessonLocal(id)
                .d(interactor.fetchLesson(id))
                .a(new DefaultSchedulers());
    }

    public static t<Lesson> queryLessonLocal(String id) {

        return RealmObservable.fromRealm(
                (realm) -> queryLessonById(id, realm))
                .Jd();
    }

    private static Lesson queryLessonById(String id, o realm) throws Exception {
        return (Lesson)realm.ae(Lesson.class)
                .Q("id", id)
                .Kg();
    }

    /**
     * Both bounds come from the same yearDay; the server list is checked for completeness before
     * it is used.
     */
    public final t<List<Lesson>> fetchWeekLessons(int yearDay) {
        String startDate = DateUtils.formatYearDay(yearDay);
        String endDate = DateUtils.formatNextDay(yearDay);

        LessonInteractor interactor = this;

        return repository.searchLessons(startDate, endDate)
                .b(list -> interactor.ensureWeekLessons(yearDay, startDate, endDate, list));
    }

    // The local list is complete once it has a lesson for every day of the year (up to today for the current year).
    private x ensureWeekLessons(int yearDay, String startDate, String endDate, List list) throws Exception {
        boolean full;

        b_2 date = new b_2();

        int todayYearDay = date.getYear();
        if (yearDay == todayYearDay) {
            int todayDays = date.Qd().ON().ar(date.getMillis());
            full = list.size() >= todayDays;
        }
        else {
            // Leap rule: 2000 and 2024 need 366 lessons, 1900 and 2023 need 365.
            boolean fourYear = (yearDay % 4 == 0 && yearDay % 100 != 0) || yearDay % 400 == 0;
            full = (fourYear && list.size() >= 366) || (!fourYear && list.size() >= 365);
        }

        // An incomplete list is replaced in full by a fresh page from timestamp 0, not merged.
        return full
                ? t.be(list)
                : repository.fetchLessonsPage(startDate, endDate, 0L);
    }

    /**
     * Returns the search result as it is, with no completeness check and no fallback.
     */
    public final t<List<Lesson>> fetchWeekLessonsCache(int yearDay) {
        String startDate = DateUtils.formatYearDay(yearDay);
        String endDate = DateUtils.formatNextDay(yearDay);

        return repository
                .searchLessons(startDate, endDate);
    }

    public final t<List<Lesson>> fetchLessonsByClass(String id) {
        return repository.fetchLessonDetail(id)
                .b(this::saveLessonAndList)
                .e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf());
    }

    /**
     * Stores this lesson, then emits every stored lesson, not just this one.
     */
    public final t<List<Lesson>> saveLessonAndList(Lesson lesson) {
        return RealmObservable.fromRealm(
                (realm) -> persistLesson(lesson, realm))
                .Jd();
    }

    private static List persistLesson(Lesson lesson, o realm) throws Exception {
        // The write comes first, so the list read back already contains this lesson.
        realm.b(lesson);

        return realm.d(realm.ae(Lesson.class)
                .Kf());
    }

    public static t<List<Lesson>> queryLessonsByDate(long date) {

        return RealmObservable.fromRealm(
                (realm) -> queryLessonsByDateMillis(date, realm))
                .Jd();
    }

    private static List queryLessonsByDateMillis(long dateMillis, o realm) throws Exception {
        // date is matched exactly against date_by_day as a Long.
        return realm.d(realm.ae(Lesson.class)
                .b("date_by_day", Long.valueOf(dateMillis))
                .Kf());
    }

    public final t<List<Lesson>> fetchTodayLessons() {
        t<List<Lesson>> localLessons = RealmObservable.fromRealm(
                (realm) -> queryTodayLessons(realm))
                .Jd();

        LessonInteractor interactor = this;

        return localLessons
                .b((lessons) -> interactor.fetchFromServerIfEmpty(lessons));
    }

    /**
     * Today is matched as a compact int, whereas queryLessonsByDate passes a Long.
     */
    private static List queryTodayLessons(o realm) throws Exception {
        return realm.d(realm.ae(Lesson.class)
                .b("date_by_day", Integer.valueOf(DateUtils.todayCompactInt()))
                .Kf());
    }

    private x fetchFromServerIfEmpty(List lessons) throws Exception {
        t<List<Lesson>> lessonList;

        if (lessons == null || lessons.isEmpty()) {
            // The time is saved before it is read back below, so the request carries the moment
            // just stored.
            LastUpdateUtil.saveLastUpdateTime();
            String todayDate = DateUtils.todayCompactString();
            String start = DateUtils.todayCompactString();
            // Milliseconds become whole seconds: 90500 ms gives 90.
            long timestamp = LastUpdateUtil.getLastUpdateTime().iMillis / 1000L;

            lessonList = repository.fetchLessonsPage(todayDate, start, timestamp);
        } else {
            lessonList = t.be(lessons);
        }
        return lessonList;
    }

    public final t<LessonStats> fetchLessonStats(String id) {
        return repository.fetchLessonStats(id)
                .e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf());
    }
}
