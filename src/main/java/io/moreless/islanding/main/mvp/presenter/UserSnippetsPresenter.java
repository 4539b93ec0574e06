/*
 * Loads a user's excerpts and opens lessons for an excerpt list screen. Unlike the other
 * presenters here, bindView both stores the view and calls attachPresenter on it, while attachView
 * only stores it. setUserId must precede loadSnippets, because the id is the fetch argument.
 * loadLesson emits the local lesson and then the fetched one, calling showLesson for each.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.mvp.contract.ExcerptListContract;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.Excerpt;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class UserSnippetsPresenter implements ExcerptListContract.ExcerptPresenter {
    ExcerptListContract.ExcerptView view;
    private final ShareInteractor snippetUseCase;
    private final LessonInteractor lessonUseCase;
    private String mUserId;


    public UserSnippetsPresenter(ShareInteractor mUseCase,
                          LessonInteractor mLessonUseCase) {
        this.snippetUseCase = mUseCase;
        this.lessonUseCase = mLessonUseCase;
    }

    @Override
    public void attachView(PresenterAware view) {
        this.view = (ExcerptListContract.ExcerptView) view;
    }

    @Override
    public void bindView(PresenterAware view) {
        // The cast throws ClassCastException if the argument is not an ExcerptView, before
        // anything is registered.
        this.view = (ExcerptListContract.ExcerptView) view;
        // Registers this presenter with the view, completing the two-way link that attachView
        // alone does not make.
        this.view.attachPresenter(this);
    }

    @Override
    public void setUserId(final String userId) {
        this.mUserId = userId;
    }

    @Override
    public void loadSnippets() {
        // Threading is set inline here, with the fetch on the io scheduler and results on the
        // Android main thread, so showExcerpts runs on the main thread; defaultTransformer is not
        // composed in this chain.
        snippetUseCase.repository.fetchExcerpts(mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxGlide.<List<Excerpt>>retryTransformer())
                .doOnSuccess(new Consumer<List<Excerpt>>() {
                               @Override
                               public void accept(final List<Excerpt> data) {
                                   if (view != null) {
                                       view.showExcerpts(data);
                                   }
                               }
                           }
                )
                .subscribe(new ApiObserver());
    }

    @Override
    public void loadLesson(final String lessonId) {
        // concatWith subscribes to the network fetch only once the local query completes, so
        // showLesson may run twice, with the stored copy first.
        LessonInteractor.queryLessonLocal(lessonId)
                .concatWith(lessonUseCase.fetchLesson(lessonId))
                .compose(RxGlide.<Lesson>defaultTransformer())
                .compose(RxGlide.<Lesson>retryTransformer())
                .doOnNext(new Consumer<Lesson>() {
                               @Override
                               public void accept(final Lesson lesson) {
                                   if (view != null) {
                                       view.showLesson(lesson);
                                   }
                               }
                           }
                )
                .lastOrError()
                .subscribe(new ApiObserver());
    }
}
