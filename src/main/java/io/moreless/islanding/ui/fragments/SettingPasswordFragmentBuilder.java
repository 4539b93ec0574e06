/*
 * Passes a nation code, phone number and verification code to a SettingPasswordFragment through
 * its arguments Bundle: the constructor stores them, build attaches the Bundle to a new fragment,
 * and injectArguments copies them into the fragment's fields.
 */
package io.moreless.islanding.ui.fragments;

import android.os.Bundle;

public final class SettingPasswordFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public final SettingPasswordFragment build() {
        SettingPasswordFragment fragment = new SettingPasswordFragment();
        fragment.setArguments(this.mArguments);
        return fragment;
    }

    /** Reads the arguments back into the fragment; called through FragmentArgs.inject. */
    public static final void injectArguments(SettingPasswordFragment fragment) {
        // The keys must match those written by the constructor, since a missing key reads as null;
        // a fragment that was not made by build has no Bundle at all.
        Bundle args = fragment.getArguments();
        fragment.nationCode = args.getString("nationCode");
        fragment.phone = args.getString("phone");
        fragment.verifyCode = args.getString("verifyCode");
    }

    public SettingPasswordFragmentBuilder(String nationCode, String phone, String verifyCode) {
        this.mArguments.putString("nationCode", nationCode);
        this.mArguments.putString("phone", phone);
        this.mArguments.putString("verifyCode", verifyCode);
    }
}
