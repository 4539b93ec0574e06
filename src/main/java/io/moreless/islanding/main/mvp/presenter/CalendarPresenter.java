/*
 * Loads the reading calendar for one year and keeps its check-in marks in step with the user's
 * check-in days. attachView stores the view and refreshes the user. When the year changes, setYear
 * zips the read-lesson ids, the year's lessons and, when logged in, the current user, builds a
 * ReadCalendarResult with buildCalendarResult and hands it to the view through ResultConsumer.
 * While no check-in days are cached, a second stream waits for both the check-in days and that
 * result and re-marks the lessons through CheckInMarker. The helper consumers share state through
 * the package-private fields view, checkInDays, readCalendarResultSubject and checkInDisposable.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.CalendarContract;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.CheckInRecord;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonsByMonth;
import io.moreless.islanding.models.ReadCalendarResult;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.UserProfile;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CalendarPresenter implements CalendarContract.CalendarPresenterContract {

    private final LessonInteractor lessonUseCase;
    private final UserUseCase userUseCase;
    /**
     * The year last passed to setYear, starting at 0, so the first call with a real year triggers
     * a load. buildCalendarResult keeps only lessons of this year.
     */
    private int year;

    public CalendarPresenter(LessonInteractor mLessonUseCase, UserUseCase mUserUseCase) {
        lessonUseCase = mLessonUseCase;
        userUseCase = mUserUseCase;
    }

    /**
     * Set by attachView and cleared by detachView; every consumer checks it for null before
     * calling into the view.
     */
    CalendarContract.CalendarView view;

    @Override
    public void attachView(PresenterAware baseView) {
        view = (CalendarContract.CalendarView) baseView;
        // Refreshes the user on every attach; nothing in this class reads the result, which only
        // goes through the shared transformers and ApiObserver.
        userUseCase.refreshUser()
                .compose((SingleTransformer) RxGlide.defaultTransformer())
                .compose((SingleTransformer) RxGlide.retryTransformer())
                .subscribe(new ApiObserver());
    }

    @Override
    public void setYear(int newYear) {
        // Calling setYear again with the same year does nothing, so repeated calls load only once.
        if (year != newYear) {
            year = newYear;
            AppUtils.getInstance();
            Single source;
            // Logged in, the user is read from AccountManager at call time and the lessons come
            // from fetchWeekLessons. Logged out, there is no user and the lessons come from
            // fetchWeekLessonsCache, so buildCalendarResult gets a null user and adds no profile
            // row.
            if (AppUtils.isLoggedIn()) {
                source = Single.zip(
                        Single.just(AccountManager.instance.getUser()),
                        userUseCase.loadReadLessonIds(),
                        lessonUseCase.fetchWeekLessons(year),
                        new LessonsWithUserZipper(this));
            } else {
                source = Single.zip(
                        userUseCase.loadReadLessonIds(),
                        lessonUseCase.fetchWeekLessonsCache(year),
                        new LessonsZipper(this));
            }
            // ShowLoadingConsumer shows the touch intercept on subscribe; ResultConsumer hides it
            // on success and HideLoadingConsumer on error.
            source.compose((SingleTransformer) RxGlide.defaultTransformer())
                    .compose((SingleTransformer) RxGlide.retryTransformer())
                    .doOnSubscribe(new ShowLoadingConsumer(this))
                    .doOnSuccess(new ResultConsumer(this))
                    .doOnError(new HideLoadingConsumer(this))
                    .subscribe(new ApiObserver());

            // This stream is built only while no check-in days are cached and AppSettings reports
            // logged in. Once CheckInDaysConsumer stores the days, later year changes skip this
            // block and buildCalendarResult marks check-ins directly.
            if (null == checkInDays && AppSettings.isLoggedIn()) {
                final Single<HashSet<Integer>> source1;
                if (null != checkInDays) {
                    source1 = Single.just(checkInDays);
                } else {
                    // A failed fetch becomes an empty CheckInRecord, so the zip still gets an
                    // empty day set; CheckInDaysConsumer then caches the mapped set in
                    // checkInDays.
                    source1 = userUseCase.repository.fetchCheckIn()
                            .compose((SingleTransformer) RxGlide.defaultTransformer())
                            .onErrorReturnItem(CheckInRecord.Companion.Empty())
                            .map(CheckInDaysMapper.INSTANCE)
                            .doOnSuccess(new CheckInDaysConsumer(this));
                }

                // Waits for both the check-in days and a calendar result handed over by
                // ResultConsumer. The SingleSubject keeps only the first result passed to it, so
                // each year gets a new one and the previous year's wait is dropped.
                if (checkInDisposable != null) {
                    checkInDisposable.dispose();
                }
                readCalendarResultSubject = SingleSubject.create();
                // CheckInMarker marks each lesson row and returns dataByDay, which
                // CalendarListConsumer sends to showDayLessons.
                checkInDisposable = Single.zip(source1,
                        readCalendarResultSubject,
                        CheckInMarker.INSTANCE)
                        .compose((SingleTransformer) RxGlide.defaultTransformer())
                        .compose((SingleTransformer) RxGlide.retryTransformer())
                        .doOnSuccess(new CalendarListConsumer(this))
                        .subscribe();
            }
        }
    }

    @Override
    public void detachView(PresenterAware baseView) {
        // Clearing view makes pending consumers skip their view calls, and the check-in wait is
        // disposed.
        view = null;
        if (checkInDisposable != null) {
            checkInDisposable.dispose();
        }
    }

    /**
     * Check-in days as yyyyMMdd integers; null until the first fetch has been mapped. While null,
     * buildCalendarResult leaves lesson check-in flags untouched and reports hasCheckIn as false.
     */
    HashSet<Integer> checkInDays;

    /**
     * Receives the built result from ResultConsumer; setYear replaces it with a new subject each
     * time it rebuilds the check-in stream.
     */
    SingleSubject<ReadCalendarResult> readCalendarResultSubject =
            SingleSubject.create();
    /**
     * Subscription of the check-in zip, disposed on a year change, on detach, and by
     * ResultConsumer when the result reports that check-ins were already applied.
     */
    Disposable checkInDisposable;

    /**
     * Called by both zippers. It keeps lessons of presenter.year dated up to today, sets the read
     * and check-in flags, groups the lessons by month, sorts months and days newest first, and
     * flattens everything into display rows.
     */
    public static ReadCalendarResult buildCalendarResult(CalendarPresenter presenter, User user, IdResp readLessonsIdResp, List<Lesson> lessons) {
        // Records whether check-in days were cached when the result was built; it is passed as the
        // third ReadCalendarResult argument.
        final boolean hasCheckIn = presenter.checkInDays != null;
        final List ids = readLessonsIdResp.getIds();
        // Null ids become an empty set, so no lesson is marked as read.
        final Set readIds = CollectionsKt.toHashSet((Iterable) (ids != null ? ids : CollectionsKt.emptyList()));
        final Map<Integer, LessonsByMonth> monthMap = new LinkedHashMap<>();
        final DateTime today = new DateTime();
        // Dates are encoded as yyyyMMdd integers
        final int todayDate = today.getYear() * 10000 + today.getMonthOfYear() * 100 + today.getDayOfMonth();
        for (Lesson lesson : lessons) {
            if (lesson.getDate_year() != presenter.year) continue;
            // Lessons dated after today are dropped, compared as yyyyMMdd integers.
            if (lesson.getDate_by_day() > todayDate) continue;
            // The flag is set here only when the days are already cached; otherwise CheckInMarker
            // sets it later.
            if(hasCheckIn) {
                lesson.setHasCheckIn(null != presenter.checkInDays && presenter.checkInDays.contains(lesson.getDate_by_day()));
            }

            // This only ever sets hasRead to true; a lesson missing from readIds keeps whatever
            // flag it already had.
            if(readIds.contains(lesson.getId())) {
                lesson.setHasRead(true);
            }

            int date_month = lesson.getDate_month();
            // The LinkedHashMap groups lessons by month in first-seen order; the sort below fixes
            // the final order.
            LessonsByMonth usersData = monthMap.get(date_month);
            if(usersData == null) {
                ArrayList<Lesson> list = new ArrayList<>();
                usersData = new LessonsByMonth(date_month, list);
                monthMap.put(date_month, usersData);
            }
            usersData.getLessons().add(lesson);
        }

        List<LessonsByMonth> months = new ArrayList<>();
        for (LessonsByMonth month : monthMap.values()) {
            List monthLessons = month.getLessons();
            // Within a month, lessons are sorted by date_day, highest first.
            if (monthLessons.size() > 1) {
                Collections.sort(monthLessons,new DateDayDescComparator());
            }
            months.add(month);
        }

        // Months are sorted highest month number first.
        if (months.size() > 1) {
            Collections.sort(months,new MonthDescComparator());
        }
        List data = new ArrayList();

        // The profile row comes first, and only on the logged-in path.
        if (user != null) {
            data.add(new UserProfile(user, readLessonsIdResp));
        }

        // Each month header is followed by its lessons. Lessons on days 3 and 12 of month 5 and
        // day 1 of month 4 give: month 5, day 12, day 3, month 4, day 1.
        for (LessonsByMonth monthData : months) {
            data.add(monthData);
            data.addAll(monthData.getLessons());
        }

        // months holds the grouped view, and data is the flat list that CheckInMarker later walks.
        return new ReadCalendarResult(months, data, hasCheckIn);
    }
}
