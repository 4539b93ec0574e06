/*
 * A card frame that inflates its own layout and hands out its content frame and its like and read
 * text views through getters, so callers can fill the card without looking up ids themselves.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.moreless.islanding.R;

public class CardContainerLayout extends FrameLayout {

    private FrameLayout content;
    private TextView tvRead;
    private TextView tvLike;

    public CardContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These match-parent params apply only until a parent adds this view with params of its
        // own.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Attaching to this view puts the inflated children directly inside it, so the lookups
        // below can find them and must come after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_card_container, this, true);
        content = (FrameLayout) findViewById(R.id.card_content);
        tvLike = (TextView) findViewById(R.id.tv_card_like);
        tvRead = (TextView) findViewById(R.id.tv_card_read);
    }

    public FrameLayout getLayoutContent() {
        return content;
    }

    public TextView getTvLike() {
        return tvLike;
    }

    public TextView getTvRead() {
        return tvRead;
    }
}
