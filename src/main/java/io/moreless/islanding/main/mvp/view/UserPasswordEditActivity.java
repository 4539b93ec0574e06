/*
 * Collects an old and a new password, checks that each is 6 to 24 characters long and hands both
 * to the injected presenter to change the password. onCreate injects and attaches the presenter
 * before wiring the buttons. Save calls changePassword only after validation passes, and
 * onPasswordChanged is the view callback that closes the screen. Cancel closes it without
 * contacting the presenter.
 */
package io.moreless.islanding.main.mvp.view;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import io.moreless.islanding.R;
import io.moreless.islanding.databinding.PasswordEditBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.UserSettingsInjectorImpl;
import io.moreless.islanding.main.mvp.contract.SearchContract;
import io.moreless.islanding.utils.ToastUtils;

import javax.inject.Inject;

/**
 * 修改密码
 */
public final class UserPasswordEditActivity extends BaseActivity<SearchContract.ChangePasswordContract>
        implements SearchContract.ChangePasswordView {

    private PasswordEditBinding binding;

    @Inject
    public SearchContract.ChangePasswordContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_password_edit);

        // Injection must come before attachView, because presenter is null until then.
        UserSettingsInjectorImpl.builder()
                .setAppComponent(ComponentHolder.getComponent())
                .build()
                .inject(this);
        presenter.attachView(this);

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is called only when both lengths pass. The screen closes only when
                // the presenter calls onPasswordChanged.
                if (isPasswordValid()) {
                    presenter.changePassword(getOldPassword(), getNewPassword());
                }

            }
        });

    }

    private String getOldPassword() {
        return binding.etOldPassword.getText().toString();
    }

    private String getNewPassword() {
        return binding.etNewPassword.getText().toString();
    }

    /**
     * Invoked through the ChangePasswordView contract; this is the only path by which Save leads
     * to closing the screen.
     */
    @Override
    public void onPasswordChanged() {
        finish();
    }

    private boolean isPasswordValid() {

        // Bounds are inclusive: 6 and 24 pass, 5 and 25 fail. The old password is checked first,
        // so when both are out of range only its message appears.
        if (getOldPassword().length() < 6 || getOldPassword().length() > 24) {
            ToastUtils.showResourceMessage(R.string.edit_password_failed);
            return false;
        }

        // The new password has its own message, so the toast tells which field failed.
        if (getNewPassword().length() < 6 || getNewPassword().length() > 24) {
            ToastUtils.showResourceMessage(R.string.LL_PASSWORD_LENGTH_FAILED);
            return false;
        }

        return true;


    }
}
