/*
 * Loads lesson lists and single lessons for a favorites screen and passes them to an attached
 * view. setUserId must be called before loadFavorites, because the user id chooses the data source
 * and is also the request argument. loadLesson chains a local lesson query with a network fetch
 * and hands each emitted lesson to the view. The view is a plain field set by attachView, and
 * every callback checks it for null.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.LessonSelectContract;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class FavoritePresenter implements LessonSelectContract.FavoriteContract {
    private final UserUseCase userUseCase;
    private final FavoriteInteractor favoriteUseCase;
    private final LessonInteractor lessonUseCase;
    /**
     * Set by setUserId and null until then; loadFavorites reads whatever value it holds at call
     * time.
     */
    private String mUserId;

    LessonSelectContract.FavoriteView view;

    public FavoritePresenter(UserUseCase mUserUseCase, FavoriteInteractor mFavoriteUseCase, LessonInteractor mLessonUseCase) {
        this.userUseCase = mUserUseCase;
        this.favoriteUseCase = mFavoriteUseCase;
        this.lessonUseCase = mLessonUseCase;
    }

    @Override
    public void attachView(final PresenterAware view) {
        this.view = (LessonSelectContract.FavoriteView) view;
    }

    @Override
    public void bindView(final PresenterAware view) {

    }

    @Override
    public void setUserId(final String userId) {
        mUserId = userId;
    }

    @Override
    public void loadFavorites() {
        // Assigned in exactly one branch, so both sources then go through the same transformers
        // and view callback below.
        final Single<List<Lesson>> observable;
        // the signed-in user's favorites come from the favorite use case, others from the user repository
        if (UserUseCase.isCurrentUser(mUserId)) {
            observable = favoriteUseCase.fetchFavoriteLessons();
        } else {
            // This branch composes defaultTransformer here and again in the shared chain below,
            // while the current-user branch passes through it only once.
            observable = userUseCase.repository.fetchFavouriteLessons(mUserId)
                    .compose(RxGlide.<List<Lesson>>defaultTransformer());
        }
        observable
                .compose(RxGlide.<List<Lesson>>defaultTransformer())
                .compose(RxGlide.<List<Lesson>>createRetryTransformer(true))
                .doOnSuccess(new Consumer<List<Lesson>>() {
                               @Override
                               public void accept(final List<Lesson> data) {
                                   // The view is only set by attachView, so results that arrive
                                   // while it is null are dropped without an error.
                                   if (view != null) {
                                       view.showLessons(data);
                                   }
                               }
                           }
                )
                .subscribe(new ApiObserver());
    }

    @Override
    public void loadLesson(final String lessonId) {
        // The local lesson is emitted first, and the network fetch subscribes only after the local
        // query completes. So openLesson may run twice; with no local completion, nothing is
        // fetched.
        LessonInteractor.queryLessonLocal(lessonId)
                .concatWith(lessonUseCase.fetchLesson(lessonId))
                .compose(RxGlide.<Lesson>defaultTransformer())
                .compose(RxGlide.<Lesson>retryTransformer())
                .doOnNext(new Consumer<Lesson>() {
                               @Override
                               public void accept(final Lesson lesson) {
                                   if (view != null) {
                                       view.openLesson(lesson);
                                   }
                               }
                           }
                )
                .lastOrError()
                .subscribe(new ApiObserver());
    }
}
