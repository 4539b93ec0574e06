/*
 * Feeds the home screen and the Me tab. It loads stored lessons and then the user's read lesson
 * ids, looks up a lesson by date with a server fallback, loads the latest lesson of a class and
 * per-lesson stats, checks the user in, and opens today's lesson. Read ids are saved to
 * preferences so readLessonsId can return them without a network call. All results flow to the
 * shared view field, which attachView or bindView must set first.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.IdRespInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.LessonListInteractor;
import io.moreless.islanding.main.mvp.contract.MainContract;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.mvp.view.HomePageFragment;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class HomePresenter implements MainContract.Controller {
    MainContract.HomeView view;
    LessonInteractor lessonInteractor;
    private LessonListInteractor lessonListInteractor;
    private IdRespInteractor idRespInteractor;

    @Override
    public final void attachView(PresenterAware aware) {
        this.view = (MainContract.HomeView) aware;
    }

    @Override
    public final void bindView(PresenterAware aware) {
        // Unlike attachView, this also registers the presenter with the view.
        this.view = (MainContract.HomeView) aware;
        this.view.attachPresenter(this);
    }

    public HomePresenter(LessonListInteractor lessonListInteractor, IdRespInteractor idRespInteractor, LessonInteractor lessonInteractor) {
        this.lessonListInteractor = lessonListInteractor;
        this.idRespInteractor = idRespInteractor;
        this.lessonInteractor = lessonInteractor;
    }

    @Override
    public final void loadHomeAds() {
        this.lessonListInteractor.fetchLocalLessons().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onSuccess(Object o) {
                List list = (List) o;
                // At most nine lessons are shown: twelve stored lessons show the first nine, and
                // nine or fewer show all.
                List shownList = list.size() > 9 ? list.subList(0, 9) : list;
                HomePresenter.this.view.showLessons(shownList);
                // Read ids are requested only after the list is delivered, on success and on
                // failure alike.
                HomePresenter.this.loadReadLessonsId();
            }

            @Override
            public final void onError(Throwable th) {
                super.onError(th);
                HomePresenter.this.view.showLessons(new ArrayList<>());
                HomePresenter.this.loadReadLessonsId();
            }
        });
    }

    @Override
    public final void loadLessonStats(String id) {
        // The id is passed back with the stats so the view can match them to the right lesson.
        this.lessonInteractor.fetchLessonStats(id).doOnSuccess(stats -> view.updateLessonStats(id, stats)).subscribe(new ApiObserver((byte) 0));
    }

    @Override
    public final void loadLessonByDate(long date) {
        LessonInteractor.queryLessonsByDate(date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onSuccess(Object o) {
                List list = (List) o;
                // Exactly one local match is appended directly; zero or several matches fall
                // through to the server lookup.
                if (list.size() == 1) {
                    HomePresenter.this.view.appendNewLesson((Lesson) list.get(0));
                    return;
                }
                // Not stored locally, fetch it from the server
                HomePresenter presenter = HomePresenter.this;
                // The numeric date is sent as a class id string, e.g. 20240101 becomes "20240101".
                String classId = "" + date;
                presenter.lessonInteractor.fetchLessonsByClass(classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HomeLessonCallback(presenter));
            }

            @Override
            public final void onError(Throwable th) {
                super.onError(th);
            }
        });
    }

    @Override
    public final void loadLatestLesson(String classId) {
        lessonInteractor.fetchLessonsByClass(classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onSuccess(Object o) {
                List list = (List) o;
                if (list != null && list.size() != 0) {
                    // Takes the last lesson of the class: of three lessons, index 2 is appended. A
                    // null or empty list changes nothing.
                    HomePresenter.this.view.appendLesson((Lesson) list.get(list.size() - 1));
                }
            }

            @Override
            public final void onError(Throwable th) {
                super.onError(th);
            }
        });
    }

    @Override
    public final void loadReadLessonsId() {
        // Logged-out users skip the request, and no read ids are fetched or saved.
        if (!AppSettings.isLoggedIn()) {
            return;
        }
        IdRespInteractor.applyAsync(this.idRespInteractor.repository.fetchReadLessonIds()).doOnSuccess(resp -> onReadLessonIds(resp)).subscribe(new ApiObserver((byte) 0));
    }

    private void onReadLessonIds(IdResp readLessonIds) {
        // Saved first so readLessonsId can return these ids later without a network call.
        PreferenceUtils.putObject(GApplication.getAppContext(), "readLessonsId", readLessonIds);
        HomePageFragment fragment = view.getMainActivity().homePageFragment;
        fragment.readIds = readLessonIds;
        fragment.adapter.notifyDataSetChanged();
        // readIds holds these ids only during the notify call; any later read of the fragment
        // field sees null.
        view.getMainActivity().homePageFragment.readIds = null;
    }

    @Override
    public final IdResp readLessonsId() {
        IdResp idResp = (IdResp) PreferenceUtils.getObject(GApplication.getAppContext(), "readLessonsId");
        // Nothing stored yields an empty id list, so callers never receive null.
        if (idResp == null) {
            idResp = new IdResp();
            idResp.setIds(new ArrayList<>());
        }
        return idResp;
    }

    /**
     * The Me tab's check-in. Same request and storing rule as LessonListPresenter.checkIn; the
     * tab then refills its profile rows (as on resume) to show the streak.
     */
    @Override
    public final void checkIn() {
        // The second step casts the view to an androidx Fragment, so this call needs a HomeView
        // that is one.
        IdRespInteractor.applyAsync(this.idRespInteractor.repository.checkIn()).doOnSuccess(user -> LessonListPresenter.refreshCheckInUser(user))
                .doOnSuccess(user -> ((androidx.fragment.app.Fragment) view).onResume()).subscribe(new ApiObserver((byte) 0));
    }

    @Override
    public final void openFirstLesson() {
        this.lessonInteractor.fetchTodayLessons().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onSuccess(Object o) {
                List list = (List) o;
                // Opens today's lesson only when exactly one exists; zero or several do nothing.
                if (list.size() == 1) {
                    AppUtils.InstanceHolder.getInstance();
                    AppUtils.openArticle(HomePresenter.this.view.getMainActivity(), (Lesson) list.get(0));
                }
            }

            @Override
            public final void onError(Throwable th) {
                super.onError(th);
            }
        });
    }
}
