/*
 * The constructor builds the three-item action bar and its popup once, then wires itself into the
 * TextView. The touch listener records where the finger went down, and the long-click listener
 * uses that point to find and highlight a sentence. The selection lives in selectedText. The
 * popup's dismiss listener is the only caller of clearSelection, so a chosen action, a scroll and
 * a tap outside all clear the selection by dismissing the popup.
 */
package io.moreless.islanding.main.utils.selection;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.moreless.islanding.R;

/**
 * Sentence selection on a TextView. A long press highlights the sentence under the finger, bounded
 * by the nearest separators on either side, and shows a copy / share / idea bar above it (below it
 * when above would reach into the top maxHeight pixels). An action hands the trimmed sentence to the
 * listener; an action, a tap elsewhere or a scroll of scrollView clears the selection.
 */
public final class TextSelector {

    /**
     * May be null. An action then still dismisses the popup and clears the highlight, but reports
     * nothing.
     */
    public SelectionListener listener;

    private final TextView textView;
    private final int highlightColor;
    private final String[] separators;
    private final int maxHeight;
    private final LinearLayout actionBar;
    private final PopupWindow popup;
    private float touchX;
    private float touchY;
    private String selectedText;

    public TextSelector(Builder builder) {
        this.textView = builder.textView;
        this.highlightColor = builder.highlightColor;
        this.separators = builder.separators;
        this.maxHeight = builder.maxHeight;
        Context context = textView.getContext();
        actionBar = new LinearLayout(context);
        actionBar.setBackgroundColor(Color.WHITE);
        // The codes 0, 1 and 2 map to copy, share and idea in onAction. Any code other than 0 or 1
        // also reaches onIdea.
        addAction(context, R.string.copy, 0);
        addAction(context, R.string.share, 1);
        addAction(context, R.string.excerpt, 2);
        popup = new PopupWindow(actionBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this::clearSelection);
        textView.setOnTouchListener(this::onTouch);
        textView.setOnLongClickListener(this::onLongClick);
        if (builder.scrollView != null) {
            // Any scroll change in that view's tree dismisses the popup and with it the highlight.
            builder.scrollView.getViewTreeObserver().addOnScrollChangedListener(popup::dismiss);
        }
    }

    private void addAction(Context context, int label, int action) {
        TextView item = new TextView(context);
        // 12 dp, truncated to whole pixels: at density 2.75 this is 33 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setTextColor(Color.BLACK);
        item.setText(label);
        item.setOnClickListener(v -> onAction(action));
        actionBar.addView(item);
    }

    /**
     * Returns false so the TextView still handles the event itself, which is what lets the long
     * click fire. Only ACTION_DOWN is recorded, in view-relative coordinates.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return false;
    }

    private boolean onLongClick(View v) {
        String text = textView.getText().toString();
        Layout layout = textView.getLayout();
        int offset = textView.getOffsetForPosition(touchX, touchY);
        // With no layout yet, or a press past the last character, nothing is selected and the long
        // press is not consumed.
        if (layout == null || offset < 0 || offset >= text.length()) return false;
        int start = 0;
        int end = text.length();
        // For each separator the nearest one before the press sets start, and the nearest at or
        // after it sets end. The start excludes the separator and the end includes it. Example:
        // "Hi. Go now. End" with "." and a press at offset 5 gives start 2 + 1 = 3 and end 10 + 1
        // = 11. Trimming the leading space then leaves "Go now.".
        for (String separator : separators) {
            int before = offset > 0 ? text.lastIndexOf(separator, offset - 1) : -1;
            // A multi-character separator that straddles the press offset is ignored for start.
            if (before >= 0 && before + separator.length() <= offset) {
                start = Math.max(start, before + separator.length());
            }
            int after = text.indexOf(separator, offset);
            if (after >= 0) {
                end = Math.min(end, after + separator.length());
            }
        }
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        // A press inside a stretch that is only whitespace leaves an empty range, so no selection
        // is made.
        if (start >= end) return false;

        // The dismiss must come before selectedText is set. Dismissing first clears the old
        // selection; dismissing after the assignment would let clearSelection wipe the new
        // highlight at once.
        popup.dismiss();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new BackgroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // The page breaks its lines by hand with "\n"; those breaks are not part of the sentence.
        selectedText = text.substring(start, end).replace("\n", "");

        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        int top = location[1] + textView.getPaddingTop();
        actionBar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Places the bar so its bottom meets the top of the first selected line. Example: text top
        // 400, line top 30 and bar height 120 give y = 310. With maxHeight 350 that is too high,
        // so the bar goes under the line holding end.
        int y = top + layout.getLineTop(layout.getLineForOffset(start)) - actionBar.getMeasuredHeight();
        if (y < maxHeight) {
            y = top + layout.getLineBottom(layout.getLineForOffset(end));
        }
        popup.showAtLocation(textView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        return true;
    }

    private void onAction(int action) {
        // Read before dismissing, because dismiss runs clearSelection, which sets selectedText to
        // null.
        String text = selectedText;
        popup.dismiss();
        if (listener == null || text == null) return;
        if (action == 0) {
            listener.onCopy(text);
        } else if (action == 1) {
            listener.onShare(text);
        } else {
            listener.onIdea(text);
        }
    }

    private void clearSelection() {
        if (selectedText != null) {
            selectedText = null;
            // Setting a plain String removes the BackgroundColorSpan.
            textView.setText(textView.getText().toString());
        }
    }

    public static final class Builder {
        final TextView textView;
        public View scrollView;
        public int highlightColor;
        /**
         * With no separators the whole text, trimmed, is one sentence.
         */
        public String[] separators = new String[0];
        /**
         * The default 0 moves the bar below the line only when y above it would be negative.
         */
        public int maxHeight;

        public Builder(TextView textView) {
            this.textView = textView;
        }
    }
}
