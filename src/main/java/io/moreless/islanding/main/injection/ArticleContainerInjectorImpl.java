/*
 * Fills an ArticleContainerActivity's presenter with a presenter assembled from ApiService-based
 * dependencies. The caller sets the Builder's public fields and passes it to the constructor,
 * which copies both references. inject asks the ServiceProvider for the ApiService once per
 * dependency and builds a navigator, settings, fetcher cache and connection through static
 * factories. It then hands all four to SyncPresenterProviderAlt.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.FetchModule;
import io.moreless.islanding.main.di.FetcherCacheProvider;
import io.moreless.islanding.main.di.ProvideConnectionFactory;
import io.moreless.islanding.main.di.ProvideNavigatorFactory;
import io.moreless.islanding.main.di.ProvideSettingsFactory;
import io.moreless.islanding.main.di.SyncPresenterProviderAlt;
import io.moreless.islanding.main.mvp.view.ArticleContainerActivity;

public final class ArticleContainerInjectorImpl implements ArticleContainerInjector {

    /**
     * Has no validation, so a null serviceProvider is only noticed when inject first calls it, as
     * a NullPointerException.
     */
    public static final class Builder {
        public FetchModule module;
        public ServiceProvider serviceProvider;

        // The byte argument is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {
        }

    }

    private FetchModule module;
    private ServiceProvider serviceProvider;

    // The byte argument is ignored.
    public ArticleContainerInjectorImpl(Builder builder, byte unused) {
        this(builder);
    }

    private ArticleContainerInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(ArticleContainerActivity fragment) {
        // Arguments run left to right; if any provideService call returns null, checkNotNull
        // throws NullPointerException and the presenter field keeps its old value.
        fragment.presenter = SyncPresenterProviderAlt.providePresenter(
                ProvideNavigatorFactory.provideNavigator(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                ProvideSettingsFactory.provideSettings(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                FetcherCacheProvider.provideFetcherCache(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                ProvideConnectionFactory.provideConnection(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }
}
