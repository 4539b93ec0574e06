/*
 * Implements LessonIdView, whose two methods submit a lesson id through ItemDeleteInteractor and
 * read the stored ids of read lessons. attach stores the target as the LessonIdPresenterContract
 * view, and detach also calls attachPresenter on it with this presenter.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserInteractor;
import io.moreless.islanding.main.mvp.contract.LessonIdContract.LessonIdPresenterContract;
import io.moreless.islanding.main.mvp.contract.LessonIdContract.LessonIdView;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.network.ApiObserver;

import java.util.ArrayList;

public final class LessonIdPresenter implements LessonIdView {
    private LessonIdPresenterContract view;
    private CommentInteractor commentInteractor;
    private ItemDeleteInteractor itemDeleteInteractor;
    private UserInteractor userInteractor;
    private LessonInteractor lessonInteractor;


    @Override
    public final void attach(PresenterAware target) {
        view = (LessonIdPresenterContract) target;
    }

    @Override
    public final void detach(PresenterAware target) {
        view = (LessonIdPresenterContract) (target);
        view.attachPresenter(this);
    }

    public LessonIdPresenter(CommentInteractor commentInteractor, ItemDeleteInteractor itemDeleteInteractor, UserInteractor userInteractor, LessonInteractor lessonInteractor) {
        this.commentInteractor = commentInteractor;
        this.itemDeleteInteractor = itemDeleteInteractor;
        this.userInteractor = userInteractor;
        this.lessonInteractor = lessonInteractor;
    }

    @Override
    public final void submitLessonId(String lesson_id) {
        // The id is written to the interactor's id field before deleteItem is called, since
        // deleteItem takes no argument; the result goes only to a plain ApiObserver, so nothing
        // reaches the view.
        itemDeleteInteractor.id = lesson_id;
        itemDeleteInteractor.deleteItem().subscribe(new ApiObserver((byte) 0));
    }

    @Override
    public final IdResp getIdResp() {
        // Reads the object stored under the preference key readLessonsId through the application
        // context.
        IdResp idResp = (IdResp) PreferenceUtils.getObject(GApplication.getAppContext(), "readLessonsId");
        // When nothing is stored, a fresh IdResp with an empty ids list is returned, so callers
        // get a list to read instead of null.
        if (idResp == null) {
            idResp = new IdResp();
            idResp.setIds(new ArrayList<>());
        }
        return idResp;
    }
}
