/*
 * Shows the final registration screen: back pops the fragment back stack, and the action button
 * registers. Registration reads the password field and returns early when
 * IntentUtils.isValidPassword rejects it. Otherwise it sends the number, nation code, code and
 * password to the phone-registration service, with results observed on the main thread. On success
 * the returned user is logged in and the host activity is removed through ActivityManager. Errors
 * go to an ApiObserver that is given the account-failed string.
 */
package io.moreless.islanding.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import io.moreless.islanding.R;
import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.app.GBaseFragment;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.PhoneRegisterBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.ActivityManager;
import io.moreless.islanding.utils.GlideRxExtensionsKt;
import io.moreless.islanding.utils.IntentUtils;

/**
 * Last step of phone registration: the verified number chooses a password, which creates the
 * account and logs it in. The arguments come from SettingPasswordFragmentBuilder.
 */
public final class SettingPasswordFragment extends GBaseFragment {
    /**
     * These are filled before the view is used. Note that PhoneRegisterBody takes them in the
     * order phone, nationCode, verifyCode, which is not the order they are declared here.
     */
    String nationCode;
    String phone;
    String verifyCode;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_password, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.findCachedView(R.id.btn_back).setOnClickListener(it -> {
            // Null once the fragment is detached, in which case back does nothing.
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        });
        this.findCachedView(R.id.tv_action).setOnClickListener(it -> register());
    }

    /** Sends nothing when the password fails validation; on success the login screens close. */
    private void register() {
        // The password is typed into the view with id et_comment.
        String password = ((EditText) this.findCachedView(R.id.et_comment)).getText().toString();
        if (IntentUtils.isValidPassword(password)) {
            GlideRxExtensionsKt.observeOnMain(AppServices.getService().phoneRegistration(new PhoneRegisterBody(phone, nationCode, verifyCode, password)))
                    .doOnSuccess((User user) -> {
                        // The user is stored first, and only then is the activity removed.
                        AccountManager.login(user);
                        ActivityManager.Companion.getInstance().removeActivity(requireActivity());
                    })
                    .subscribe(new ApiObserver<>(true, getString(R.string.LL_ACCOUNT_FAILED)));
        }
    }
}
