/*
 * Routes clicks on the more-actions screen by an integer action code, casting the target to
 * UserMoreActivity on each click. Code 0 sets result 0 and finishes that activity. Code 1 starts
 * UserUnregisterActivity from it with an empty extras bundle and no intent flags.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final public class MoreActionClickListener implements View.OnClickListener {

    // 0 closes the screen, 1 opens the account cancellation screen
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((UserMoreActivity) target).setResult(0);
                ((UserMoreActivity) target).finish();
                break;
            case 1:
                Intent intent = new Intent((UserMoreActivity) target, UserUnregisterActivity.class);
                intent.putExtras(new Bundle());
                intent.setFlags(0);
                ((UserMoreActivity) target).startActivity(intent);
                break;
            default:
                // Any code other than 0 or 1 throws a NullPointerException, since throwing null
                // raises one.
                throw null;
        }
    }

    public MoreActionClickListener(int a, Object b) {
        action = a;
        target = b;

    }
}
