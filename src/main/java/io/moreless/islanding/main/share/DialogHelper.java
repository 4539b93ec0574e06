/*
 * Builds and shows Material dialogs whose button clicks are handed to RxJava Consumers. Each click
 * handler wraps its consumer in Observable.just(""), so the consumer receives an empty string
 * once, synchronously on the clicking thread. Dialogs are built first, then their text views are
 * resized in pixels from dimension resources, then shown. getInstance hands out a lazily created
 * shared DialogHelper, which the click listeners and link spans in this package take as a
 * constructor argument.
 */
package io.moreless.islanding.main.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.moreless.islanding.R;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final public class DialogHelper {
    /**
     * Public and mutable; getInstance fills it on first call, and assigning it directly replaces
     * the shared helper.
     */
    public static DialogHelper instance = null;

    /**
     * Each consumer runs only for its own button; closing the dialog any other way calls neither.
     */
    public static void showConfirmDialog(final Context context,
                                         final String title,
                                         final String content,
                                         final String positiveText,
                                         final String negativeText,
                                         final Consumer OnClickConfirmFunction,
                                         final Consumer OnClickCancelFunction) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        // The title call is skipped when title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.title(title);
        }
        dialogBuilder.content(content);
        dialogBuilder.positiveText(positiveText);
        dialogBuilder.negativeText(negativeText);
        dialogBuilder.onPositive(((dialog, which) -> onConfirmClicked(OnClickConfirmFunction, dialog, which)));
        dialogBuilder.onNegative(((dialog, which) -> onCancelClicked(OnClickCancelFunction, dialog, which)));

        // The content text size is set after build() and before show().
        MaterialDialog dialog = dialogBuilder.build();
        TextView contentView = dialog.getContentView();
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.word_label));

        dialog.show();
    }

    /**
     * Only one consumer is taken. It is wired through builder call onNegative(...), the same call
     * showConfirmDialog uses for its cancel consumer.
     */
    public static void showReminderDialog(final Context context,
                                          final Consumer OnClickConfirmFunction) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);

        // The allow label sits on the negative button and the next-time label on the positive one,
        // which has no click handler here.
        dialogBuilder.title(context.getString(R.string.enable_message_reminder));
        dialogBuilder.content(context.getString(R.string.message_permissions_hint));
        dialogBuilder.negativeText(context.getString(R.string.allowed_notification));
        dialogBuilder.positiveText(context.getString(R.string.next_time));
        // negativeColor receives the resolved gold color value, not the resource id.
        dialogBuilder.negativeColor(context.getResources().getColor(R.color.gold));
        dialogBuilder.onNegative(((dialog, which) -> onReminderClicked(OnClickConfirmFunction, dialog, which)));

        MaterialDialog dialog = dialogBuilder.build();
        TextView contentView = dialog.getContentView();
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp17));
        // Only the content view and the negative button get resized here.
        TextView cancelView = dialog.getActionButton(DialogAction.NEGATIVE);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.word_item));

        dialog.show();
    }

    /**
     * Forwards the click to the consumer given at show time through Observable.just("").
     */
    private static void onConfirmClicked(final Consumer OnClickConfirmFunction,
                                         final MaterialDialog dialog,
                                         final DialogAction which) {
        // Subscribing to a one-item Observable calls accept once with "" before returning; dialog
        // and which are not passed on.
        Observable.just("").subscribe(OnClickConfirmFunction);
    }

    private static void onCancelClicked(final Consumer OnClickCancelFunction,
                                        final MaterialDialog dialog,
                                        final DialogAction which) {
        Observable.just("").subscribe(OnClickCancelFunction);
    }

    private static void onReminderClicked(final Consumer OnClickConfirmFunction,
                                          final MaterialDialog dialog,
                                          final DialogAction which) {
        Observable.just("").subscribe(OnClickConfirmFunction);
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, as
     * long as instance is not reassigned.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }
}
