/*
 * Shows one phone-number screen that switches between password login and registration. currentMode
 * starts as registerMode; the switch link flips it and relabels the screen, and the next button
 * reads it to call either doLogin or sendVerificationCode. Both read the area code and phone
 * fields through findCachedView and call the app's network service, handing success to
 * LoginSuccessConsumer or RegisterResponseCallback. The view cache is cleared in onDestroyView so
 * that lookups after the view is recreated don't return views from the old hierarchy.
 */
package io.moreless.islanding.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import io.moreless.islanding.R;
import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.app.GBaseFragment;
import io.moreless.islanding.main.share.CountryCodes;
import io.moreless.islanding.models.body.LoginBody;
import io.moreless.islanding.models.body.PhoneCodeBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.GlideRxExtensionsKt;
import io.moreless.islanding.utils.IntentUtils;
import io.reactivex.Single;

import java.util.HashMap;

public final class LoginFragment extends GBaseFragment {
    /**
     * loginMode is 1 and registerMode keeps the int default 0, so the two always differ;
     * RegisterResponseCallback passes them on to CodeVerifyFragment.
     */
    private final int loginMode = 1;
    private int registerMode;
    private int currentMode;
    private HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_phone, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((EditText) this.findCachedView(R.id.et_area_code)).setText("+" + CountryCodes.phoneCodeForLocale());
        ((ImageView) this.findCachedView(io.moreless.islanding.R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // getFragmentManager can return null when the fragment is not attached, and then
                // the pop is skipped.
                FragmentManager fragmentManager = LoginFragment.this.getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }

            }
        });
        ((TextView) this.findCachedView(R.id.tv_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Any mode other than loginMode, including registerMode, takes the
                // verification-code path.
                if (currentMode == loginMode) {
                    doLogin(LoginFragment.this);
                } else {
                    sendVerificationCode(LoginFragment.this);
                }

            }
        });
        ((TextView) this.findCachedView(R.id.tv_switchMode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // In login mode the password field is shown and in register mode it is hidden,
                // while the title, next button and switch link are relabelled to match.
                if (currentMode == registerMode) {
                    currentMode = loginMode;
                    EditText passwordText = (EditText) LoginFragment.this.findCachedView(R.id.et_password);
                    passwordText.setVisibility(View.VISIBLE);
                    TextView nextView = (TextView) LoginFragment.this.findCachedView(R.id.tv_next);
                    nextView.setText(LoginFragment.this.getString(R.string.login));
                    TextView titleView = (TextView) LoginFragment.this.findCachedView(R.id.tv_login_phone_title);
                    titleView.setText(LoginFragment.this.getText(R.string.join_is_landing));
                    TextView switchModeView = (TextView) LoginFragment.this.findCachedView(R.id.tv_switchMode);
                    switchModeView.setText(LoginFragment.this.getString(R.string.phone_registered));
                } else {
                    currentMode = registerMode;
                    EditText passwordText = (EditText) LoginFragment.this.findCachedView(R.id.et_password);
                    passwordText.setVisibility(View.GONE);
                    TextView titleView = (TextView) LoginFragment.this.findCachedView(R.id.tv_login_phone_title);
                    titleView.setText(LoginFragment.this.getText(R.string.register_landing));
                    TextView nextView = (TextView) LoginFragment.this.findCachedView(R.id.tv_next);
                    nextView.setText(LoginFragment.this.getString(R.string.next_step));
                    TextView switchModeView = (TextView) LoginFragment.this.findCachedView(R.id.tv_switchMode);
                    switchModeView.setText(LoginFragment.this.getString(R.string.phone_login));
                }

            }
        });
    }

    /**
     * Sends a password login only when both the phone and the password pass the IntentUtils
     * checks; if either fails, nothing is sent and this method shows nothing itself.
     */
    public static final void doLogin(LoginFragment fragment) {
        EditText areaCodeText = (EditText) fragment.findCachedView(R.id.et_area_code);
        // Removes every plus sign, so a field reading "+44" is sent as "44".
        String code = areaCodeText.getText().toString().replace("+", "");
        EditText phoneText = (EditText) fragment.findCachedView(R.id.et_phone_number);
        String phone = phoneText.getText().toString();
        EditText passwordText = (EditText) fragment.findCachedView(R.id.et_password);
        String password = passwordText.getText().toString();
        if (IntentUtils.isValidPhone(phone, false)) {
            if (IntentUtils.isValidPassword(password)) {
                // LoginSuccessConsumer runs through doOnSuccess before the ApiObserver subscriber
                // sees the value, and the ApiObserver is given the account-failure string.
                Single loginSingle = GlideRxExtensionsKt.observeOnMain(AppServices.getService().loginWithPassword(new LoginBody("", phone, code, password)))
                        .doOnSuccess(new LoginSuccessConsumer(fragment));
                String failedMessage = fragment.getString(R.string.LL_ACCOUNT_FAILED);
                loginSingle.subscribe(new ApiObserver(true, failedMessage));
            }
        }

    }

    /**
     * Requests phone registration for the number, and RegisterResponseCallback then opens
     * CodeVerifyFragment in login or register mode depending on whether the number already exists.
     * An invalid phone sends nothing.
     */
    public static final void sendVerificationCode(LoginFragment fragment) {
        EditText phoneText = (EditText) fragment.findCachedView(R.id.et_phone_number);
        String phone = phoneText.getText().toString();
        EditText areaCodeText = (EditText) fragment.findCachedView(R.id.et_area_code);
        String nationCode = areaCodeText.getText().toString().replace("+", "");
        if (IntentUtils.isValidPhone(phone, true)) {
            Single codeSingle = GlideRxExtensionsKt.observeOnMain(AppServices.getService().requestPhoneRegistration(new PhoneCodeBody(phone, nationCode)));
            Resources resources = fragment.getResources();
            String failedMessage = resources.getString(R.string.LL_VERIFICATION_SEND_FAILED);
            codeSingle.subscribe(new RegisterResponseCallback(fragment, nationCode, phone, failedMessage));
        }

    }

    public static final int getCurrentMode(LoginFragment fragment) {
        return fragment.currentMode;
    }

    public static final void setCurrentMode(LoginFragment fragment, int currentMode) {
        fragment.currentMode = currentMode;
    }

    /**
     * Read by RegisterResponseCallback to pick the mode it passes to CodeVerifyFragment.
     */
    public static final int getLoginMode(LoginFragment fragment) {
        return fragment.loginMode;
    }

    public static final int getRegisterMode(LoginFragment fragment) {
        return fragment.registerMode;
    }

    public LoginFragment() {
        // registerMode is still 0 here, so the screen starts in registration mode.
        this.currentMode = this.registerMode;
    }

    @Override
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public final void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // A recreated view has new View objects with the same ids, so without clearing here the
        // handlers would act on the detached old views.
        clearViewCache();
    }
}
