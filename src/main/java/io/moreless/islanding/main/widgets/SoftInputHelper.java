/*
 * A lazily created single instance that opens the soft keyboard for an EditText. showKeyboard
 * requests focus at once. After 200 ms on a Timer thread it asks InputMethodManager to show the
 * keyboard and moves the cursor to the end of the text.
 */
package io.moreless.islanding.main.widgets;

import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.moreless.islanding.app.GApplication;

import java.util.Timer;
import java.util.TimerTask;

public final class SoftInputHelper {
    static SoftInputHelper self;

    private SoftInputHelper() {
    }

    public static SoftInputHelper getInstance() {
        if (self == null) {
            self = new SoftInputHelper();
        }
        return self;
    }

    /**
     * Show the soft keyboard
     *
     * @param editText the EditText
     */
    public final void showKeyboard(EditText editText) {
        editText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Each call creates its own Timer, which is cancelled within its only run so its
                // thread does not linger.
                timer.cancel();
                GApplication.AppHolder appHolder = GApplication.appHolder;
                // "input_method" is the string value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputMethodManager = (InputMethodManager) GApplication.getAppContext().getSystemService("input_method");
                inputMethodManager.showSoftInput(editText, 0);
                // TimerTask normally runs on the Timer thread, so the cursor move is posted to the
                // view. For the text "abc", the selection lands at index 3.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    editText.setSelection(editText.getText().length());
                } else {
                    editText.post(() -> moveCursorToEnd(editText));
                }
            }

            private static void moveCursorToEnd(EditText text) {
                text.setSelection(text.getText().length());
            }
        }, 200L);
    }
}
