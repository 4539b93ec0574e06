package com.hannesdorfmann.fragmentargs;

import io.moreless.islanding.ui.fragments.CodeVerifyFragment;
import io.moreless.islanding.ui.fragments.CodeVerifyFragmentBuilder;
import io.moreless.islanding.ui.fragments.SettingPasswordFragment;
import io.moreless.islanding.ui.fragments.SettingPasswordFragmentBuilder;

/**
 * What FragmentArgs' annotation processor would generate for this app: FragmentArgs.inject loads
 * this class by name and it hands each fragment with arguments to its builder's injectArguments.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {
    @Override
    public void inject(Object target) {
        if (target instanceof CodeVerifyFragment) {
            CodeVerifyFragmentBuilder.injectArguments((CodeVerifyFragment) target);
            return;
        }
        if (target instanceof SettingPasswordFragment) {
            SettingPasswordFragmentBuilder.injectArguments((SettingPasswordFragment) target);
        }
    }
}
