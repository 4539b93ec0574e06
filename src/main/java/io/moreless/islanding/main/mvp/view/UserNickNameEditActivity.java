/*
 * Lets the user edit a nickname and returns it to the caller as an activity result. The current
 * nickname prefills the text field. Cancel, or Save with unchanged text, returns RESULT_CANCELED.
 * Save with changed text of 3 to 12 characters returns RESULT_OK with the text under the extra
 * RESULT_KEY_NICK_NAME.
 */
package io.moreless.islanding.main.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.args.IntentArgs;
import io.moreless.islanding.R;
import io.moreless.islanding.databinding.NicknameEditBinding;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.utils.ToastUtils;

public final class UserNickNameEditActivity extends BaseActivity<Object> {

    private NicknameEditBinding binding;

    public static final Companion companion = new Companion();

    public static final class Companion {
    }

    public String nickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_nick_name_edit);
        IntentArgs.readNickName(this);

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // nickName must be non-null here. Because the unchanged check runs before
                // validation, an unchanged name closes with RESULT_CANCELED even when its length
                // is outside 3 to 12.
                if (nickName.equals(getNickNameText())) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }

                // On a failed check a toast has already been shown, and the screen stays open for
                // another edit.
                if (isValidNickName()) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_KEY_NICK_NAME"
                            , getNickNameText()));
                    finish();
                }
            }
        });

        // Prefilling makes Save without edits hit the unchanged branch.
        binding.etNickname.setText(nickName);


    }

    private String getNickNameText() {
        return binding.etNickname.getText().toString();
    }

    private boolean isValidNickName() {
        String verifyNickName = getNickNameText();

        // Lengths are counted in UTF-16 chars: "ab" fails, "abc" passes, 12 chars pass and 13
        // fail.
        if (verifyNickName.length() < 3) {
            ToastUtils.showResourceMessage(R.string.edit_nick_name_too_short);
            return false;
        }

        if (verifyNickName.length() > 12) {
            ToastUtils.showResourceMessage(R.string.edit_nick_name_too_long);
            return false;
        }

        return true;
    }

}
