/*
 * Builds the presenter of a DiscoveryFragment. The Builder, obtained from builder(), rejects null
 * setter arguments, falls back to a new ScreenModule and throws IllegalStateException when no
 * ServiceProvider was set. inject calls a numbered provider factory per dependency, asking the
 * ServiceProvider for the ApiService before every call. CombinedProvider then merges the Sixth,
 * First, Third, Second and Fourth results into the presenter stored on the fragment.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.CombinedProvider;
import io.moreless.islanding.main.di.FifthProvider;
import io.moreless.islanding.main.di.FirstProvider;
import io.moreless.islanding.main.di.FourthProvider;
import io.moreless.islanding.main.di.ScreenModule;
import io.moreless.islanding.main.di.SecondProvider;
import io.moreless.islanding.main.di.SixthProvider;
import io.moreless.islanding.main.di.ThirdProvider;
import io.moreless.islanding.main.mvp.view.DiscoveryFragment;

public final class DiscoveryInjectorImpl implements DiscoveryInjector {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        ScreenModule module;
        ServiceProvider serviceProvider;

        private Builder() {
        }

        public Builder serviceProvider(ServiceProvider serviceProvider) {
            this.serviceProvider = Preconditions.checkNotNull(serviceProvider);
            return this;
        }

        public Builder setModule(ScreenModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module gets a default, but a ServiceProvider must come from the caller or build
         * fails.
         */
        public DiscoveryInjector build() {
            if (this.module == null) {
                this.module = new ScreenModule();
            }
            if (this.serviceProvider == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DiscoveryInjectorImpl(this);
        }
    }

    private ScreenModule module;
    private ServiceProvider serviceProvider;

    /**
     * Copies the Builder's checked values, so later Builder changes don't reach this instance.
     */
    private DiscoveryInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(DiscoveryFragment fragment) {
        // Runs before every other factory, so a null ApiService here throws before any presenter
        // dependency is built.
        FifthProvider.provideFifth(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method"));
        // Arguments are evaluated left to right and passed by position, so swapping two would
        // change which dependency fills each CombinedProvider parameter. Any null ApiService
        // throws NullPointerException and skips the assignment.
        fragment.presenter = CombinedProvider
                .provideCombined(
                        SixthProvider
                                .provideSixth(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                        FirstProvider
                                .provideFirst(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                        ThirdProvider
                                .provideThird(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                        SecondProvider
                                .provideSecond(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                        FourthProvider
                                .provideFourth(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

}
