/*
 * Builds a MainActivity's mainPresenter from three values taken from a ServiceProvider. The caller
 * sets the public fields of a Builder, constructs the injector from it and then calls inject.
 * inject runs each value through its own provider, and TripleProvider2.provideController combines
 * the three results.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.EighteenthProvider;
import io.moreless.islanding.main.di.ModuleProviders6;
import io.moreless.islanding.main.di.SeventeenthProvider;
import io.moreless.islanding.main.di.SixteenthProvider;
import io.moreless.islanding.main.di.TripleProvider2;
import io.moreless.islanding.main.mvp.view.MainActivity;

public final class MainInjectorImpl implements MainActivityInjector {
    private ModuleProviders6 mainModule;
    /**
     * Read on every inject call; nothing checks it for null, so it must be set on the Builder
     * first.
     */
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    public MainInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private MainInjectorImpl(Builder builder) {
        this.mainModule = builder.mainModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * Arguments are evaluated left to right, so provideService is called three times in that
     * order; the first null result stops the chain with a NullPointerException.
     */
    @Override
    public final void inject(MainActivity mainActivity) {
        mainActivity.mainPresenter = TripleProvider2.provideController(
                SeventeenthProvider.provideStateBinding(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")), EighteenthProvider.provideEighteenth(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")), SixteenthProvider.provideHelper(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

    public static final class Builder {
        public ModuleProviders6 mainModule;
        public ServiceProvider appComponent;

        public Builder(byte marker) {
            this();
        }

        private Builder() {
        }
    }
}
