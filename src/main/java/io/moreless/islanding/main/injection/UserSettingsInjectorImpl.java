/*
 * Supplies presenters for three user settings activities, each built from a UserUseCase that a
 * private helper derives from a ServiceProvider. Callers take a Builder from builder(), set the
 * component and call build. Each inject overload then calls the helper once and hands its result
 * to a different presenter provider.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.HomePresenterProvider;
import io.moreless.islanding.main.di.PresenterModule;
import io.moreless.islanding.main.di.QueryProviderBeta;
import io.moreless.islanding.main.di.SettingsPresenterProvider;
import io.moreless.islanding.main.di.TaskPresenterProvider;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.view.UserBindPhoneActivity;
import io.moreless.islanding.main.mvp.view.UserPasswordEditActivity;
import io.moreless.islanding.main.mvp.view.UserSettingActivity;

public final class UserSettingsInjectorImpl implements UserSettingsInjector {
    private PresenterModule userSettingsModule;
    /**
     * Copied from the Builder, where build has already confirmed it is non-null.
     */
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    UserSettingsInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private UserSettingsInjectorImpl(Builder builder) {
        this.userSettingsModule = builder.userSettingsModule;
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * Each call asks the component anew and passes the value through QueryProviderBeta; a null
     * from provideService throws NullPointerException.
     */
    private UserUseCase provideUserRepository() {
        return QueryProviderBeta.provideQuery(
                Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The three overloads differ only in the provider used and the field assigned: mPresenter
     * here, presenter for the password screen, and mPresenter for phone binding.
     */
    @Override
    public final void inject(UserSettingActivity settingActivity) {
        settingActivity.mPresenter = TaskPresenterProvider.provideTaskPresenter(provideUserRepository());
    }

    @Override
    public final void inject(UserPasswordEditActivity passwordEditActivity) {
        passwordEditActivity.presenter = SettingsPresenterProvider.provideSettingsPresenter(provideUserRepository());
    }

    @Override
    public final void inject(UserBindPhoneActivity userBindPhoneActivity) {
        userBindPhoneActivity.mPresenter = HomePresenterProvider.provideHomePresenter(provideUserRepository());
    }

    public static final class Builder {
        PresenterModule userSettingsModule;
        ServiceProvider appComponent;

        Builder(byte marker) {
            this();
        }

        private Builder() {
        }

        /**
         * The module has no setter, so it is always the PresenterModule made here; a missing
         * component throws IllegalStateException instead.
         */
        public final UserSettingsInjector build() {
            if(this.userSettingsModule == null) {
                this.userSettingsModule = new PresenterModule();
            }

            if(this.appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new UserSettingsInjectorImpl(this, (byte) 0);
        }

        /**
         * Rejects null at once with NullPointerException and returns this for chaining.
         */
        public final Builder setAppComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
