/*
 * Injector that installs a lazily built repository into AccountManager. Its Builder demands a
 * ServiceProvider and falls back to a new ProvidersHolder module. The constructor wraps the
 * ServiceProvider as a Provider<ApiService> and gives it, with the module, to FifteenthProvider.
 * inject passes that provider to AccountManager behind DoubleCheck.lazy, so the repository is
 * built on first use and then reused.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.di.FifteenthProvider;
import io.moreless.islanding.main.di.ProvidersHolder;
import javax.inject.Provider;

public final class DaggerAppComponent implements Injector {

    private ServiceProviderImpl apiServiceProvider;
    private FifteenthProvider repositoryProvider;


    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        ProvidersHolder repositoryModule;
        ServiceProvider serviceProvider;

        private Builder() {
        }

        public Builder repositoryModule(ProvidersHolder repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder serviceProvider(ServiceProvider serviceProvider) {
            this.serviceProvider = Preconditions.checkNotNull(serviceProvider);
            return this;
        }

        /**
         * A missing module gets a default, but a missing ServiceProvider cannot, so build throws
         * IllegalStateException.
         */
        public Injector build() {
            if (this.repositoryModule == null) {
                this.repositoryModule = new ProvidersHolder();
            }
            if (this.serviceProvider == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }

    private DaggerAppComponent(Builder builder) {
        // Must come first, because FifteenthProvider receives this provider as its ApiService
        // source.
        this.apiServiceProvider = new ServiceProviderImpl(builder.serviceProvider);
        this.repositoryProvider = new FifteenthProvider(builder.repositoryModule, this.apiServiceProvider);
    }


    @Override
    public void inject() {
        // Every call installs a new lazy wrapper, and each wrapper caches its own repository after
        // its first get.
        AccountManager.setFavoriteUseCase(DoubleCheck.lazy(this.repositoryProvider));
    }

    static final class ServiceProviderImpl implements Provider<ApiService> {
        private final ServiceProvider serviceProvider;

        @Override
        public ApiService get() {
            // Asks the ServiceProvider on each get; a null ApiService throws NullPointerException
            // with this message.
            return Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method");
        }

        ServiceProviderImpl(ServiceProvider serviceProvider) {
            this.serviceProvider = serviceProvider;
        }
    }

}
