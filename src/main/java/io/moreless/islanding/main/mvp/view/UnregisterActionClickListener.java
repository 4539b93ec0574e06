/*
 * Routes clicks on the account cancellation screen by action code, casting the target to
 * UserUnregisterActivity. Code 0 sets result 0 and finishes that activity. Code 1 reads checkbox n
 * from the activity's public binding. Only when that box is checked does it show a confirm dialog
 * through the shared DialogManager. The dialog uses the activity's strings and colors and a
 * ConfirmCallback tied to the activity.
 */
package io.moreless.islanding.main.mvp.view;

import android.view.View;
import android.widget.CheckBox;

import app.shared.core.ui.feature.user.ConfirmCallback;
import app.shared.core.ui.feature.user.DialogCallbacks;
import app.shared.core.ui.dialog.DialogManager;

import io.moreless.islanding.R;

final public class UnregisterActionClickListener implements View.OnClickListener {

    // 0 closes the screen, 1 asks to confirm the account cancellation
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((UserUnregisterActivity) target).setResult(0);
                ((UserUnregisterActivity) target).finish();
                break;
            case 1:
                UserUnregisterActivity activity = (UserUnregisterActivity) target;
                CheckBox cbAgreed = activity.mBinding.n;
                // If the box is unchecked, the click does nothing.
                if (cbAgreed.isChecked()) {
                    DialogManager.getInstance().showConfirmDialog(activity, activity.getString(R.string.action_cancellation_title), activity.getString(R.string.action_cancellation_content), activity.getString(R.string.action_cancellation), activity.getString(R.string.action_allowed_apps_discouraged_abort), new ConfirmCallback<>(activity), DialogCallbacks.DEFAULT, activity.getResources().getColor(R.color.color_dialog_positive), activity.getResources().getColor(R.color.color_dialog_negative), true);
                }
                break;
            default:
                // Codes other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public UnregisterActionClickListener(int a, Object b) {
        action = a;
        target = b;

    }
}
