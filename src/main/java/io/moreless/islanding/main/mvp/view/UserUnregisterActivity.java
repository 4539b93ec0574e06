/*
 * Shows the account cancellation screen and ties its submit button m to agreement checkbox n.
 * onCreate binds activity_user_unregister and wires view o to close with result 0. It then wires
 * button m to UnregisterActionClickListener code 1, which checks the same box again before asking
 * for confirmation.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import app.shared.core.ui.base.BaseActivity;
import app.shared.core.databinding.ActivityUserUnregisterBinding;

import io.moreless.islanding.R;

final public class UserUnregisterActivity extends BaseActivity<Object> {

    /**
     * UnregisterActionClickListener reads checkbox n from this binding. The field is null until
     * onCreate sets it, so listeners must not run before then.
     */
    public ActivityUserUnregisterBinding mBinding;
    public static final int DEFAULT_RESULT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_unregister);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getExtras();
        }
        mBinding.o.setOnClickListener(new UnregisterActionClickListener(0, this));
        // The submit button is only enabled while the agreement box is checked
        mBinding.n.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            final public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Button btnSubmit = mBinding.m;
                btnSubmit.setEnabled(isChecked);
            }

        });
        mBinding.m.setOnClickListener(new UnregisterActionClickListener(1, this));
    }

}
