/*
 * Handles the server's reply to a phone registration request by opening CodeVerifyFragment for the
 * same national code and phone, and gives ApiObserver the supplied failure message for the error
 * path.
 */
package io.moreless.islanding.ui.fragments;

import io.moreless.islanding.auth.FragmentNavigator;
import io.moreless.islanding.models.RegisterResp;
import io.moreless.islanding.network.ApiObserver;

public final class RegisterResponseCallback extends ApiObserver<RegisterResp> {
    final LoginFragment fragment;

    final String nationalCode;

    final String phone;

    @Override
    public final void onSuccess(RegisterResp t) {
        // A number that already exists continues in loginMode (1) and a new one continues in
        // registerMode (0), which CodeVerifyFragment receives as its purpose.
        if (t.getExisted()) {
            CodeVerifyFragment loginFragment = (new CodeVerifyFragmentBuilder(LoginFragment.getLoginMode(this.fragment), nationalCode, this.phone)).build();
            FragmentNavigator.showFragment(loginFragment);
        } else {
            CodeVerifyFragment registerFragment = (new CodeVerifyFragmentBuilder(LoginFragment.getRegisterMode(this.fragment), nationalCode, this.phone)).build();
            FragmentNavigator.showFragment(registerFragment);
        }

    }

    RegisterResponseCallback(LoginFragment fragment, String nationalCode, String phone, String failedMessage) {
        super(true, failedMessage);
        this.fragment = fragment;
        this.nationalCode = nationalCode;
        this.phone = phone;
    }
}
