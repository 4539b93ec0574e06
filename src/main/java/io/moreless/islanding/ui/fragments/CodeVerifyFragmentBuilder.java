/*
 * Carries a mode number, a national code and a phone number to a CodeVerifyFragment through its
 * arguments Bundle: the constructor stores them, build attaches that Bundle to a new fragment, and
 * injectArguments later copies the values into the fragment's setters.
 */
package io.moreless.islanding.ui.fragments;

import android.os.Bundle;

public final class CodeVerifyFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public final CodeVerifyFragment build() {
        CodeVerifyFragment fragment = new CodeVerifyFragment();
        fragment.setArguments(this.mArguments);
        return fragment;
    }

    /** Reads the arguments back into the fragment; called through FragmentArgs.inject. */
    public static final void injectArguments(CodeVerifyFragment fragment) {
        // Assumes the arguments were set, as build does; otherwise getArguments returns null and
        // the reads below fail.
        Bundle args = fragment.getArguments();
        fragment.setPurpose(args.getInt("currentMode"));
        fragment.setNationalCode(args.getString("nationalCode"));
        fragment.setPhone(args.getString("phone"));
    }

    public CodeVerifyFragmentBuilder(int currentMode, String nationalCode, String phone) {
        this.mArguments.putInt("currentMode", currentMode);
        this.mArguments.putString("nationalCode", nationalCode);
        this.mArguments.putString("phone", phone);
    }
}
