/*
 * After the discover text is laid out, cuts long text short, appends "...", a line break and the
 * gold full_text string, then shows the result. The result is also cached on the owner's comment,
 * so CardIdeaLayout.setTvContent can reuse it without a new layout pass.
 */
package io.moreless.islanding.main.widgets;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import io.moreless.islanding.R;

/**
 * 发现页内容过长时截断，并在末尾追加“全文”
 */
final class DiscoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardIdeaLayout owner;

    DiscoverLayoutListener(CardIdeaLayout view) {
        owner = view;
    }


    @Override
    public final void onGlobalLayout() {
        android.text.Layout textLayout = owner.discoverContentView.getLayout();
        // Without a layout yet, the listener stays registered and tries again on the next pass.
        if (textLayout == null) {
            return;
        }
        // Removed before any further checks, so it runs at most once per registration, even when
        // it then finds nothing to change.
        owner.discoverContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int lineCount = owner.discoverContentView.getLineCount();
        if (lineCount <= 0) {
            return;
        }
        CharSequence text = owner.discoverContentView.getText();
        // With a positive line limit, truncation happens only when the last line was ellipsized by
        // the view.
        if (owner.maxLines > 0) {
            if (textLayout.getEllipsisCount(lineCount - 1) > 0) {
                CharSequence ellipsis = "...";
                SpannableString seeMore = new SpannableString(owner.getContext().getString(R.string.full_text));
                seeMore.setSpan(new ForegroundColorSpan(ContextCompat.getColor(owner.getContext(), R.color.gold)),
                        0, seeMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Cuts before line lineCount-2. For example, if that line starts at offset 120,
                // oldEnd is 118 and the first 117 characters are kept before the ellipsis, leaving
                // room for the added marker line.
                int newEnd = textLayout.getLineStart(lineCount - 2);
                int oldEnd = newEnd - ellipsis.length() + 1;
                SpannableStringBuilder modifiedText = new SpannableStringBuilder();
                modifiedText.append(text.subSequence(0, oldEnd - 1))
                        .append(ellipsis)
                        .append('\n')
                        .append(seeMore);
                // Cached so that rebinding the same comment skips this listener.
                owner.comment.setFixedContent(modifiedText);
                owner.discoverContentView.setText(modifiedText);
            }
        } else {
            // Without a line limit, works out how many lines fit between the scroll offset and the
            // view's bottom edge.
            int h = owner.discoverContentView.getHeight();
            int topOffset = owner.discoverContentView.getScrollY();
            int bottomOffset = topOffset + h;

            int startLine = textLayout.getLineForVertical(topOffset);
            int endLine = textLayout.getLineForVertical(bottomOffset);
            int lines = endLine + 1 - startLine;
            if (owner.discoverContentView.getLineHeight() * lines - bottomOffset > 5) {
                lines -= 1;
            }
            int endL = textLayout.getLineEnd(lines - 1);
            // Truncates only when text continues past the last fitting line, that line ends after
            // offset 0, and more than 2 lines fit.
            if (endL < text.length() && endL > 0 && lines > 2) {
                CharSequence ellipsis = "...";

                SpannableString seeMore = new SpannableString(owner.getContext().getString(R.string.full_text));
                seeMore.setSpan(new ForegroundColorSpan(ContextCompat.getColor(owner.getContext(), R.color.gold)),
                        0, seeMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int newEnd = textLayout.getLineStart(lines - 2);
                int oldEnd = newEnd - ellipsis.length() + 1;
                SpannableStringBuilder modifiedText = new SpannableStringBuilder();
                modifiedText.append(text.subSequence(0, oldEnd - 1))
                        .append(ellipsis)
                        .append('\n')
                        .append(seeMore);

                // Same caching as the limited branch, so a rebound comment reuses this text.
                owner.comment.setFixedContent(modifiedText);
                owner.discoverContentView.setText(modifiedText);
            }
        }
    }

}
