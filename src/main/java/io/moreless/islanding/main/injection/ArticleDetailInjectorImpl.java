/*
 * Assembles the presenter for an ArticleDetailFragment. The caller fills the Builder's public
 * fields, and the constructor copies them. inject asks the ServiceProvider for the ApiService
 * before each factory call, turning it into lesson, comment and share interactors plus a logger
 * and an analytics object. HomePresenterFactory combines these into the presenter stored on the
 * fragment.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.CoreModule;
import io.moreless.islanding.main.di.HomePresenterFactory;
import io.moreless.islanding.main.di.NavigatorModuleFactory;
import io.moreless.islanding.main.di.ProvideAnalyticsFactory;
import io.moreless.islanding.main.di.ProvideConnectionModuleFactory;
import io.moreless.islanding.main.di.ProvideLoggerFactory;
import io.moreless.islanding.main.di.ProvideSettingsModuleFactory;
import io.moreless.islanding.main.di.ProvideStorageFactory;
import io.moreless.islanding.main.mvp.view.ArticleDetailFragment;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;

public final class ArticleDetailInjectorImpl implements ArticleDetailInjector {

    /**
     * Performs no checks, so a missing serviceProvider shows up only as a NullPointerException at
     * the first inject call.
     */
    public static final class Builder {
        public ServiceProvider serviceProvider;
        public CoreModule module;

        // The byte argument is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {
        }

    }

    private CoreModule module;
    private ServiceProvider serviceProvider;

    // The byte argument is ignored.
    public ArticleDetailInjectorImpl(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Copies references only, so later changes to the Builder's fields do not reach this instance.
     */
    private ArticleDetailInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(ArticleDetailFragment fragment) {
        // Statements run in order, so a null ApiService at any step makes checkNotNull throw
        // NullPointerException and the fragment's presenter is never assigned.
        LessonInteractor connectionRepository = ProvideConnectionModuleFactory.provideConnection(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method"));
        CommentInteractor navigatorRepository = NavigatorModuleFactory.provideNavigator(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method"));
        ShareInteractor storageRepository = ProvideStorageFactory.provideStorage(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method"));
        ProvideSettingsModuleFactory.provideSettings(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method"));
        // Parameters are positional: the three interactors come first, then the logger and
        // analytics, which are built inline after them.
        fragment.presenter = HomePresenterFactory.provideHomePresenter(connectionRepository, navigatorRepository, storageRepository,
                ProvideLoggerFactory.provideLogger(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                ProvideAnalyticsFactory.provideAnalytics(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

}
