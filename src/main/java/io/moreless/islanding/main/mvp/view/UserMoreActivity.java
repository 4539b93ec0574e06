/*
 * Shows the more-actions screen. onCreate inflates activity_user_more through data binding and
 * keeps the binding in mBinding. It wires view n to close the screen with result 0 and view m to
 * open the account cancellation screen, both through MoreActionClickListener with this activity as
 * target.
 */
package io.moreless.islanding.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.shared.core.ui.base.BaseActivity;
import app.shared.core.databinding.ActivityUserMoreBinding;

import io.moreless.islanding.R;

final public class UserMoreActivity extends BaseActivity<Object> {

    public ActivityUserMoreBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_more);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getExtras();
        }
        mBinding.n.setOnClickListener(new MoreActionClickListener(0, this));
        mBinding.m.setOnClickListener(new MoreActionClickListener(1, this));
    }

}
