/*
 * Contract with three inject overloads for the setting, password-edit and phone-binding
 * activities, chosen by the argument's static type.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.UserBindPhoneActivity;
import io.moreless.islanding.main.mvp.view.UserPasswordEditActivity;
import io.moreless.islanding.main.mvp.view.UserSettingActivity;

public interface UserSettingsInjector {

    void inject(UserSettingActivity activity);

    void inject(UserPasswordEditActivity activity);

    void inject(UserBindPhoneActivity activity);
}
