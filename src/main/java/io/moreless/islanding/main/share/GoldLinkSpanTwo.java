/*
 * Link span for clickable text: it paints the gold color resource with no underline and, on tap,
 * sends "" to its consumer through a one-item Observable.
 */
package io.moreless.islanding.main.share;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import io.moreless.islanding.R;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final public class GoldLinkSpanTwo extends ClickableSpan {
    final Consumer callback;
    final Context context;
    final DialogHelper helper;

    public GoldLinkSpanTwo(final DialogHelper helper, final Context context, final Consumer callback) {
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is looked up through the stored Context on every draw, so that Context stays
        // referenced while the span is attached to text.
        ds.setColor(this.context.getResources().getColor(R.color.gold));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View v) {
        Observable.just("").subscribe(callback);
    }
}
