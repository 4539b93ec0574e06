/*
 * Pairs a presenter that loads snippets and lessons for a set user id with a view that shows a
 * list of Excerpt, shows one Lesson and receives events as plain Objects.
 */
package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.Excerpt;
import io.moreless.islanding.models.Lesson;

import java.util.List;

public interface ExcerptListContract {
    interface ExcerptPresenter {
        void attachView(PresenterAware view);

        void bindView(PresenterAware view);

        void loadSnippets();

        void loadLesson(String id);

        void setUserId(String id);
    }

    interface ExcerptView extends PresenterAware<ExcerptPresenter> {
        void showExcerpts(List<Excerpt> excerpts);

        void showLesson(Lesson lesson);

        void onEvent(Object event);
    }
}
