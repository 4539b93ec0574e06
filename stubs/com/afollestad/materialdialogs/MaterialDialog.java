// Stand-in for Material Dialogs 0.9.6.0 (com.afollestad.material-dialogs:core; served, but built on the android.support libraries, which are not served, so it cannot run here): a plain Dialog showing a title, a content text or custom view, and negative/positive buttons that run their callback and close it.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final TextView contentView;
    private final View customView;
    private final Button positiveButton;
    private final Button negativeButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(context, 8));

        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setPadding(0, 0, 0, dp(context, 16));
            root.addView(titleView);
        }

        contentView = new TextView(context);
        contentView.setText(builder.content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        root.addView(contentView);

        if (builder.customViewRes != 0) {
            ViewGroup holder = builder.wrapInScrollView ? new ScrollView(context) : new LinearLayout(context);
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, holder, false);
            holder.addView(customView);
            root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            customView = null;
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(context, 8), 0, 0);
        negativeButton = button(context, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, builder.onNegative);
        positiveButton = button(context, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, builder.onPositive);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private Button button(Context context, CharSequence text, Integer color, final DialogAction which, final SingleButtonCallback callback) {
        Button button = new Button(context);
        button.setText(text);
        button.setBackgroundColor(0);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, which);
            }
            // The dialog always closes after a button's callback. The library's builder can stop
            // this with autoDismiss(false), which this stub lacks.
            dismiss();
        });
        return button;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final TextView getContentView() {
        return contentView;
    }

    public final View getCustomView() {
        return customView;
    }

    /**
     * Only negative and positive buttons are built, so NEUTRAL gives null here, where the library
     * returns its neutral button.
     */
    public final Button getActionButton(DialogAction which) {
        switch (which) {
            case POSITIVE: return positiveButton;
            case NEGATIVE: return negativeButton;
            default: return null;
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected Integer positiveColor;
        protected Integer negativeColor;
        protected int customViewRes;
        protected boolean wrapInScrollView;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /**
         * The library throws IllegalStateException when customView is called after content was
         * set. This builder takes both and shows the content text above the custom view.
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
