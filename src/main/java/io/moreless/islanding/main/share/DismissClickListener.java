/*
 * View click listener that runs the consumer once with "" through Observable.just and then
 * dismisses the stored dialog, so the callback runs while the dialog is still showing.
 */
package io.moreless.islanding.main.share;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final public class DismissClickListener implements View.OnClickListener {
    final Consumer callback;
    final DialogHelper helper;
    final MaterialDialog dialog;

    public DismissClickListener(final DialogHelper helper, final Consumer callback, final MaterialDialog dialog) {
        this.helper = helper;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Observable.just("").subscribe(callback);
        this.dialog.dismiss();
    }
}
