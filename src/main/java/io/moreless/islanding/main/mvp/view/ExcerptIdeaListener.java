/*
 * Handles share and lesson taps from an idea card for the owning fragment. Sharing opens a share
 * dialog over the fragment's activity. A lesson is opened directly or is first loaded through the
 * fragment's presenter.
 */
package io.moreless.islanding.main.mvp.view;

import android.text.TextUtils;

import app.args.IntentArgs;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ShareLessonSelection;

import java.util.Objects;

public final class ExcerptIdeaListener implements CardIdeaLayout.ExcerptClickListener {
  final UserExcerptFragment owner;

  ExcerptIdeaListener(UserExcerptFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onShare(Lesson lesson, String excerpt) {
    ShareDialogFragment f = new ShareDialogFragment();
    f.setArguments(IntentArgs.shareArgsBuilder(new ShareLessonSelection(lesson, excerpt)).toBundle());
    // Throws if the fragment is not attached, because getActivity then returns null.
    f.show(Objects.requireNonNull(owner.getActivity()).getSupportFragmentManager(), null);
  }

  @Override
  public void onLesson(Lesson lesson) {
    // A lesson that already has article text opens at once; otherwise only its id goes to the
    // presenter, and a null id throws NullPointerException.
    if (!TextUtils.isEmpty(lesson.getArticle())) {
      owner.showLesson(lesson);
    } else {
      owner.mPresenter.loadLesson(Objects.requireNonNull(lesson.getId()));
    }
  }
}
