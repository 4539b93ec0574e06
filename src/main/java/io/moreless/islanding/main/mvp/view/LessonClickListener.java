/*
 * Routes taps on lessons in the liked-lessons grid: a lesson that already carries article text is
 * opened by the fragment, and any other lesson is loaded by id through the fragment's presenter.
 */
package io.moreless.islanding.main.mvp.view;

import android.text.TextUtils;

import io.moreless.islanding.main.ideas.LessonAdapter;
import io.moreless.islanding.models.Lesson;

final class LessonClickListener implements LessonAdapter.LessonListener {

    final UserLikeLessonsFragment fragment;

    LessonClickListener(UserLikeLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLessonClick(Lesson lesson) {
        if (!TextUtils.isEmpty(lesson.getArticle())) {
            fragment.openLesson(lesson);
        } else {
            String id = lesson.getId();
            // A lesson without article text can only be loaded by id, so a null id stops here with
            // a NullPointerException before reaching the presenter.
            if (id == null) {
                throw new NullPointerException();
            }
            fragment.getPresenter().loadLesson(id);
        }
    }
}
