/*
 * Lets the user edit a signature and returns it to the caller as an activity result. The current
 * sign prefills the field. Cancel, or Save with unchanged text, returns RESULT_CANCELED. Save with
 * changed text of at most 36 characters returns RESULT_OK with the text under the extra
 * RESULT_KEY_SIGN.
 */
package io.moreless.islanding.main.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.args.IntentArgs;
import io.moreless.islanding.R;
import io.moreless.islanding.databinding.SignDialogBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.utils.ToastUtils;

public final class UserSignEditActivity extends BaseActivity<Object> {

    private SignDialogBinding binding;

    public static final Companion companion = new Companion();

    public static final class Companion {
    }

    public String sign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_sign_edit);
        IntentArgs.readSign(this);

        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        binding.saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // sign must be non-null here. The unchanged check comes first, so an unchanged
                // sign never triggers the too-long toast.
                if (sign.equals(getSignText())) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }

                if (isValidSign()) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_KEY_SIGN"
                            , getSignText()));
                    finish();
                }

            }
        });

        binding.signEditText.setText(sign);
    }

    private String getSignText() {
        return binding.signEditText.getText().toString();
    }

    /**
     * There is no minimum length: an empty sign passes and 36 chars pass. At 37 chars a toast is
     * shown and the screen stays open.
     */
    private boolean isValidSign() {
        String verifySign = getSignText();
        if (verifySign.length() > 36) {
            ToastUtils.showResourceMessage(R.string.edit_sign_too_long);
            return false;

        }
        return true;
    }
}
