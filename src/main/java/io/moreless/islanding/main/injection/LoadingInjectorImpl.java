/*
 * Supplies a LoadingActivity's presenter by taking one service from a ServiceProvider and passing
 * it through FourteenthProvider.provideState. That result goes to
 * StateViewProvider.provideStateView, which builds the presenter. Callers fill a Builder's public
 * fields and pass it to the constructor, which copies them.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.FourteenthProvider;
import io.moreless.islanding.main.di.ModuleProviders5;
import io.moreless.islanding.main.di.StateViewProvider;
import io.moreless.islanding.main.mvp.view.LoadingActivity;

public final class LoadingInjectorImpl implements LoadingActivityInjector {
    private ModuleProviders5 loadingModule;
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    public LoadingInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private LoadingInjectorImpl(Builder builder) {
        this.loadingModule = builder.loadingModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * A null appComponent, or a null result from provideService, throws NullPointerException
     * before presenter is assigned.
     */
    @Override
    public final void inject(LoadingActivity loadingActivity) {
        loadingActivity.presenter = StateViewProvider.provideStateView(
                FourteenthProvider.provideState(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Offers no build step or checks; values reach the injector only through these public fields.
     */
    public static final class Builder {
        public ModuleProviders5 loadingModule;
        public ServiceProvider appComponent;

        public Builder(byte marker) {
            this();
        }

        private Builder() {
        }
    }
}
