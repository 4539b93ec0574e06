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

/**
 * Builds MaterialDialog prompts whose button clicks are passed on to RxJava Consumers. All work
 * happens in static methods.
 */
final public class DialogHelper {
    /**
     * Created on the first getInstance() call. The static methods never use it.
     */
    public static DialogHelper instance = null;

    public static void showConfirmDialog(final Context context,
                                         final String title,
                                         final String content,
                                         final String positiveText,
                                         final String negativeText,
                                         final Consumer OnClickConfirmFunction,
                                         final Consumer OnClickCancelFunction) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        // The q call is skipped when title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.q(title);
        }
        dialogBuilder.r(content);
        dialogBuilder.t(positiveText);
        dialogBuilder.s(negativeText);
        dialogBuilder.b(((dialog, which) -> onConfirmClicked(OnClickConfirmFunction, dialog, which)));
        dialogBuilder.a(((dialog, which) -> onCancelClicked(OnClickCancelFunction, dialog, which)));

        // The content text size is set after mI() and before show().
        MaterialDialog dialog = dialogBuilder.mI();
        TextView contentView = dialog.mD();
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.word_label));

        dialog.show();
    }

    /**
     * Only one consumer is taken. It is wired through builder call a(...), the same call
     * showConfirmDialog uses for its cancel consumer.
     */
    public static void showReminderDialog(final Context context,
                                          final Consumer OnClickConfirmFunction) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);

        dialogBuilder.q(context.getString(R.string.enable_message_reminder));
        dialogBuilder.r(context.getString(R.string.message_permissions_hint));
        dialogBuilder.s(context.getString(R.string.allowed_notification));
        dialogBuilder.t(context.getString(R.string.next_time));
        // cQ receives the resolved gold color value, not the resource id.
        dialogBuilder.cQ(context.getResources().getColor(R.color.gold));
        dialogBuilder.a(((dialog, which) -> onReminderClicked(OnClickConfirmFunction, dialog, which)));

        MaterialDialog dialog = dialogBuilder.mI();
        TextView contentView = dialog.mD();
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp17));
        // Only the content view and the mE() view get resized here.
        TextView cancelView = dialog.mE();
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.word_item));

        dialog.show();
    }

    /**
     * Forwards the click to the consumer given at show time through Observable.bd("").
     */
    private static void onConfirmClicked(final Consumer OnClickConfirmFunction,
                                         final MaterialDialog dialog,
                                         final DialogAction which) {
        Observable.bd("").b(OnClickConfirmFunction);
    }

    private static void onCancelClicked(final Consumer OnClickCancelFunction,
                                        final MaterialDialog dialog,
                                        final DialogAction which) {
        Observable.bd("").b(OnClickCancelFunction);
    }

    private static void onReminderClicked(final Consumer OnClickConfirmFunction,
                                          final MaterialDialog dialog,
                                          final DialogAction which) {
        Observable.bd("").b(OnClickConfirmFunction);
    }

    /**
     * Lazy creation with no locking.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }
}
