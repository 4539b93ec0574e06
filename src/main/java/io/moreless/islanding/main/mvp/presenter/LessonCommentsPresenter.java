/*
 * Drives a paged list of thoughts with a comment count and like toggles, and finds the lesson for
 * an entry. Each load subscribes on the IO scheduler and delivers on the Android main thread,
 * where doOnSuccess hands the result to the view before the ApiObserver sees it. pageOffset is the
 * only paging state: loadNextPage requests from it and showPage advances it, so page loads should
 * follow one another rather than overlap. Lesson lookups try the local store first and fall back
 * to fetchLesson.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.mvp.contract.ThoughtRecordContract;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.CountResp;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class LessonCommentsPresenter implements ThoughtRecordContract.IdeaLikeListPresenter {
    private CommentInteractor lessonRepository;
    private LessonInteractor commentRepository;
    ThoughtRecordContract.IdeaLikeListView view;
    /**
     * Offset of the next page to request; starts at 0 and grows by 10 only after a full page
     * arrives.
     */
    private int pageOffset = 0;

    @Override
    public final void setView(PresenterAware pa) {
        this.view = (ThoughtRecordContract.IdeaLikeListView) pa;
    }

    @Override
    public final void attachView(PresenterAware pa) {
        view = (ThoughtRecordContract.IdeaLikeListView) pa;
        view.attachPresenter(this);
    }

    public LessonCommentsPresenter(CommentInteractor cr,
                                   LessonInteractor lr) {
        this.lessonRepository = cr;
        commentRepository = lr;
    }

    @Override
    public void likeComment(String id) {
        this.lessonRepository.likeComment(id)
                .subscribe(new ApiObserver<>());
    }

    @Override
    public void cancelLikeComment(String id) {
        this.lessonRepository.unlikeComment(id)
                .subscribe(new ApiObserver<>());
    }

    @Override
    public void loadCommentCount() {
        this.lessonRepository.repository.fetchCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((r) -> this.showCommentCount(r))
                .subscribe(new ApiObserver<CountResp>());
    }

    private void showCommentCount(CountResp countResp) throws Exception {
        this.view.showCommentCount(countResp);
    }

    @Override
    public void loadNextPage() {
        this.lessonRepository.repository.fetchThoughtsPage(this.pageOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((r) -> this.showPage(r))
                .subscribe(new ApiObserver<>());
    }

    /**
     * A page with fewer than 10 entries is treated as the last one. For example, offset 0
     * returning 10 items replaces the list, enables load-more and moves the offset to 10; a
     * following page of 4 is appended, reports no more data and leaves the offset at 10.
     */
    private void showPage(List r) throws Exception {
        // Offset 0 means a first load, so the list is replaced instead of appended.
        if (pageOffset == 0) {
            view.setThoughts(r);
            view.enableLoadMore();
        } else {
            view.appendThoughts(r);
        }

        if (r.size() < 10) {
            view.onNoMoreData();
        } else {
            view.onLoadMoreComplete();
            pageOffset += 10;
        }
    }

    @Override
    public void loadLessonDetail(final String lessonId) {
        // The fetchLesson Single is built when the chain is assembled but is only subscribed to if
        // the local query signals an error.
        LessonInteractor.queryLessonLocal(lessonId)
                .onErrorResumeNext(commentRepository.fetchLesson(lessonId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        view.openLesson(lesson);
                    }
                });
    }

    @Override
    public void loadCommentLesson(final Comment comment) {
        // Only attaches the lesson to the comment; the view is not notified here.
        LessonInteractor.queryLessonLocal(comment.getLesson_id())
                .onErrorResumeNext(commentRepository.fetchLesson(comment.getLesson_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        comment.setLesson(lesson);
                    }
                });
    }
}
