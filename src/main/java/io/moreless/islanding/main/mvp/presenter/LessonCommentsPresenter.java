package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.mvp.contract.ThoughtRecordContract;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.CountResp;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.g.a_2;

import java.util.List;

/**
 * Pages comments 10 at a time by offset. lessonRepository holds the CommentInteractor and
 * commentRepository holds the LessonInteractor.
 */
public final class LessonCommentsPresenter implements ThoughtRecordContract.IdeaLikeListPresenter {
    private CommentInteractor lessonRepository;
    private LessonInteractor commentRepository;
    ThoughtRecordContract.IdeaLikeListView view;
    /**
     * Only showPage advances this, and only after a full page. Nothing here resets it.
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
                .a(new ApiObserver<>());
    }

    @Override
    public void cancelLikeComment(String id) {
        this.lessonRepository.unlikeComment(id)
                .a(new ApiObserver<>());
    }

    @Override
    public void loadCommentCount() {
        this.lessonRepository.mRepository.commentCount()
                .e(a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .d((r) -> this.showCommentCount(r))
                .a(new ApiObserver<CountResp>());
    }

    private void showCommentCount(CountResp countResp) throws Exception {
        this.view.showCommentCount(countResp);
    }

    @Override
    public void loadNextPage() {
        this.lessonRepository.mRepository.comments(this.pageOffset)
                .e(a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .d((r) -> this.showPage(r))
                .a(new ApiObserver<>());
    }

    private void showPage(List r) throws Exception {
        // While the offset is still 0, each page replaces the list and signals a refresh. Once it
        // has moved, pages are appended.
        if (pageOffset == 0) {
            view.setComments(r);
            view.onRefreshed();
        } else {
            view.addComments(r);
        }

        // A page under 10 ends paging and keeps the offset. For example, 25 comments load at 0, 10
        // and 20, and the third page of 5 shows no more. With exactly 20 comments, a third request
        // returns 0 first.
        if (r.size() < 10) {
            view.showNoMore();
        } else {
            view.showLoadMore();
            pageOffset += 10;
        }
    }

    @Override
    public void loadLessonDetail(final String lessonId) {
        LessonInteractor.queryLessonLocal(lessonId)
                .d(commentRepository.fetchLesson(lessonId))
                .e(a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .a(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        view.showLessonDetail(lesson);
                    }
                });
    }

    /**
     * Only attaches the lesson to the comment. No view method is called.
     */
    @Override
    public void loadCommentLesson(final Comment comment) {
        LessonInteractor.queryLessonLocal(comment.getLesson_id())
                .d(commentRepository.fetchLesson(comment.getLesson_id()))
                .e(a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .a(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        comment.setLesson(lesson);
                    }
                });
    }
}
