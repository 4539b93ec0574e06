package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.network.ApiObserver;

import java.util.List;

/**
 * Server fallback for HomePresenter.loadLessonByDate. It appends the last lesson of the result and
 * ignores a null or empty list.
 */
final class HomeLessonCallback extends ApiObserver {
    final HomePresenter presenter;

    HomeLessonCallback(HomePresenter presenter) {
        super((byte) 0);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object o) {
        List list = (List) o;
        if (list != null && list.size() != 0) {
            this.presenter.view.appendNewLesson((Lesson) list.get(list.size() - 1));
        }
    }

    @Override
    public final void onError(Throwable th) {
        super.onError(th);
    }
}
