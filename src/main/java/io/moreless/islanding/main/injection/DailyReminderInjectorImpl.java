/*
 * Provides a DailyReminderActivity's presenter. The fluent Builder rejects null setter arguments,
 * substitutes a new UseCaseModule when none was set, and requires a ServiceProvider. inject turns
 * the fetched ApiService into a fetch use case, builds the presenter from it and assigns it to the
 * activity.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.ProvideFetchUseCaseFactory;
import io.moreless.islanding.main.di.FetchPresenterFactory;
import io.moreless.islanding.main.di.UseCaseModule;
import io.moreless.islanding.main.mvp.view.DailyReminderActivity;

public final class DailyReminderInjectorImpl implements DailyReminderInjector {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        UseCaseModule module;
        ServiceProvider serviceProvider;

        private Builder() {
        }

        public Builder serviceProvider(ServiceProvider serviceProvider) {
            // checkNotNull throws NullPointerException right away, so a null argument never
            // reaches build.
            this.serviceProvider = Preconditions.checkNotNull(serviceProvider);
            return this;
        }

        public Builder setModule(UseCaseModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module can be defaulted but the ServiceProvider cannot, so its absence throws
         * IllegalStateException.
         */
        public DailyReminderInjector build() {
            if (this.module == null) {
                this.module = new UseCaseModule();
            }
            if (this.serviceProvider == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DailyReminderInjectorImpl(this);
        }
    }

    private UseCaseModule module;
    private ServiceProvider serviceProvider;

    /**
     * Private, so instances come only from Builder.build, after its checks.
     */
    private DailyReminderInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(DailyReminderActivity fragment) {
        // A null ApiService throws NullPointerException before either factory runs, leaving
        // presenter unchanged.
        fragment.presenter = FetchPresenterFactory.provideFetchPresenter(ProvideFetchUseCaseFactory.provideFetchUseCase(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

}
