/*
 * Supplies presenters for a user profile screen and three of its fragments, all drawn from one
 * ServiceProvider. Callers get a Builder from builder(), set the component, optionally set a
 * module, and call build. Two private helpers turn a fresh provideService result into a
 * UserUseCase or a LessonInteractor. The four inject overloads combine these with other provider
 * results to build each view's presenter.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.CacheProvider;
import io.moreless.islanding.main.di.CachePresenterProvider;
import io.moreless.islanding.main.di.DataModelProviderAlt;
import io.moreless.islanding.main.di.DetailPresenterProvider;
import io.moreless.islanding.main.di.FetcherProvider;
import io.moreless.islanding.main.di.ListPresenterProvider;
import io.moreless.islanding.main.di.QueryProviderAlt;
import io.moreless.islanding.main.di.StoreProviderAlt;
import io.moreless.islanding.main.di.SyncPresenterProvider;
import io.moreless.islanding.main.di.ViewModule;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.mvp.view.UserCommentsFragment;
import io.moreless.islanding.main.mvp.view.UserExcerptFragment;
import io.moreless.islanding.main.mvp.view.UserLikeLessonsFragment;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;

public final class UserProfileInjectorImpl implements UserInjector {
    private ViewModule userProfileModule;
    /**
     * Every helper and inject overload reads this field; build makes sure it is non-null.
     */
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    UserProfileInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private UserProfileInjectorImpl(Builder builder) {
        this.userProfileModule = builder.userProfileModule;
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * Asks the component again on each call, so each inject that uses it makes its own
     * provideService call; a null result throws NullPointerException.
     */
    private UserUseCase provideUserRepository(){
        return QueryProviderAlt.provideQuery(
                Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Same pattern as provideUserRepository, but routed through StoreProviderAlt to yield a
     * LessonInteractor.
     */
    private LessonInteractor provideUserSession() {
        return StoreProviderAlt.provideStore(
                Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Uses only the repository helper, so each call makes one provideService call.
     */
    @Override
    public final void inject(UserProfileActivity userProfileActivity) {
        userProfileActivity.mPresenter = ListPresenterProvider.provideListPresenter(provideUserRepository());
    }

    /**
     * Evaluates left to right: repository, data model, then session, giving three provideService
     * calls; any null result stops the chain before presenter is set.
     */
    @Override
    public final void inject(UserCommentsFragment userCommentsFragment) {
        userCommentsFragment.presenter = DetailPresenterProvider.provideDetailPresenter(provideUserRepository(),
                DataModelProviderAlt.provideDataModel(Preconditions
                .checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")),
                provideUserSession());
    }

    /**
     * Mirrors the comments fragment, with FetcherProvider in the middle slot and
     * SyncPresenterProvider combining the three values.
     */
    @Override
    public final void inject(UserLikeLessonsFragment userLikeFragment) {
        userLikeFragment.presenter = SyncPresenterProvider.provideSyncPresenter(provideUserRepository(), FetcherProvider
                .provideFetcher(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")),
                provideUserSession());
    }

    /**
     * Needs only two service values here: one through CacheProvider and one through the session
     * helper.
     */
    @Override
    public final void inject(UserExcerptFragment userExcerptFragment) {
        userExcerptFragment.mPresenter = CachePresenterProvider.provideCachePresenter(CacheProvider.provideCache(
                Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")),
                provideUserSession());
    }

    public static final class Builder {
        ViewModule userProfileModule;
        ServiceProvider appComponent;

        Builder(byte marker) {
            this();
        }

        private Builder() {
        }

        /**
         * A ViewModule is created only when none was set; without a component, build throws
         * IllegalStateException naming ServiceProvider.
         */
        public final UserInjector build() {
            if(this.userProfileModule == null) {
                this.userProfileModule = new ViewModule();
            }

            if(this.appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new UserProfileInjectorImpl(this, (byte) 0);
        }

        /**
         * Null is rejected here with NullPointerException, so a module passed in is carried into
         * the injector in place of the default.
         */
        public final Builder setUserProfileModule(ViewModule userProfileModule) {
            this.userProfileModule = Preconditions.checkNotNull(userProfileModule);
            return this;
        }

        public final Builder setAppComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
