/*
 * Drives a user's home screen: it loads that user's thought records, likes or unlikes comments,
 * and opens lessons. Results go to a view set by attachView. setUserId must come before
 * loadUserThoughts, since the id is passed straight to the repository. Like and unlike return
 * early when no one is signed in and send no result back to the view. Each view callback checks
 * for null, so results that arrive with no view attached are dropped.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.contract.ThoughtEditContract;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class UserHomePresenter implements ThoughtEditContract.UserCommentsPresenter {
    /**
     * Package-private and assigned only in attachView; bindView is empty and does not set it.
     */
    ThoughtEditContract.UserCommentsView view;
    private final UserUseCase userUseCase;
    private final CommentInteractor commentsUseCase;
    private final LessonInteractor lessonUseCase;
    /**
     * Holds the id from setUserId and is null until that call; loadUserThoughts reads it each time
     * it runs.
     */
    private String mUserId;

    public UserHomePresenter(UserUseCase userUseCase,
                             CommentInteractor commentsUseCase,
                             LessonInteractor lessonUseCase) {
        this.userUseCase = userUseCase;
        this.commentsUseCase = commentsUseCase;
        this.lessonUseCase = lessonUseCase;
    }

    @Override
    public void attachView(final PresenterAware view) {
        this.view = (ThoughtEditContract.UserCommentsView) view;
    }

    @Override
    public void bindView(final PresenterAware view) {
    }

    @Override
    public void setUserId(final String userIde) {
        mUserId = userIde;
    }

    /**
     * 加载用户动态
     */
    @Override
    public void loadUserThoughts() {
        // The list reaches the view in doOnSuccess, before ApiObserver receives it; on error the
        // view call is skipped and only ApiObserver sees the failure.
        userUseCase.repository.fetchThoughts(mUserId)
                .compose(RxGlide.<List>defaultTransformer())
                .compose(RxGlide.<List>retryTransformer())
                .doOnSuccess(new Consumer<List>() {
                               @Override
                               public void accept(final List data) {
                                   if (null != view) {
                                       view.showThoughtRecords(data);
                                   }
                               }
                           }
                )
                .subscribe(new ApiObserver());
    }

    @Override
    public void likeComment(final String id) {
        // liking requires a signed-in user
        if (!AppSettings.isLoggedIn()) {
            return;
        }
        // No doOnSuccess is attached, so the view is not told when the like completes; only
        // ApiObserver sees the outcome.
        commentsUseCase.likeComment(id)
                .compose(RxGlide.createRetryTransformer(true))
                .subscribe(new ApiObserver());
    }

    @Override
    public void unlikeComment(final String id) {
        // Same sign-in check as likeComment; when signed out the method returns without a request
        // or any feedback.
        if (!AppSettings.isLoggedIn()) {
            return;
        }
        commentsUseCase.unlikeComment(id)
                .compose(RxGlide.createRetryTransformer(true))
                .subscribe(new ApiObserver());
    }

    @Override
    public void loadLesson(final String lessonId) {
        // concatWith emits the locally stored lesson first and subscribes to the network fetch
        // only after the local query completes. So openLesson can run twice, cached then fresh. If
        // the local query never completes, no fetch is made.
        LessonInteractor.queryLessonLocal(lessonId)
                .concatWith(lessonUseCase.fetchLesson(lessonId))
                .compose(RxGlide.<Lesson>defaultTransformer())
                .compose(RxGlide.<Lesson>retryTransformer())
                .doOnNext(new Consumer<Lesson>() {
                               @Override
                               public void accept(final Lesson lesson) {
                                   if (null != view) {
                                       view.openLesson(lesson);
                                   }
                               }
                           }
                )
                .lastOrError()
                .subscribe(new ApiObserver());
    }


}
