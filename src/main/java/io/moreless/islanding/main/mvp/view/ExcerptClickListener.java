/*
 * Builds a Comment from a tapped excerpt's lesson and snippet and hands it, with an
 * "excerpt_detail" type, to the owning fragment's idea viewer launcher.
 */
package io.moreless.islanding.main.mvp.view;

import io.moreless.islanding.main.ideas.ExcerptAdapter;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Excerpt;

public final class ExcerptClickListener implements ExcerptAdapter.ExcerptListener {
  final UserExcerptFragment owner;
  ExcerptClickListener(UserExcerptFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onExcerptClick(Excerpt excerpt) {
    // A null excerpt still opens the viewer, with a Comment whose lesson and snippet are both
    // null.
    UserExcerptFragment.openIdeaViewer(
        owner,
        new Comment(excerpt != null ? excerpt.getLesson() : null,
                     excerpt != null ? excerpt.getSnippet() : null),
        "excerpt_detail"
    );
  }

}
