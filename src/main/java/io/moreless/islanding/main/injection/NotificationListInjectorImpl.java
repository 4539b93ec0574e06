/*
 * Supplies a NotificationListActivity's presenter from two values drawn from a ServiceProvider.
 * Callers start with builder(), set the component (and optionally a module) on the Builder, and
 * call build. build validates that state before the injector copies the Builder's fields. inject
 * then passes one value through LoaderProvider and another through DataModelProvider, and
 * PresenterProvider combines them.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.DataModelProvider;
import io.moreless.islanding.main.di.LoaderProvider;
import io.moreless.islanding.main.di.ModelModule;
import io.moreless.islanding.main.di.PresenterProvider;
import io.moreless.islanding.main.mvp.view.NotificationListActivity;

public final class NotificationListInjectorImpl implements NotificationListActivityInjector {
    private ModelModule notificationListModule;
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    NotificationListInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private NotificationListInjectorImpl(Builder builder) {
        this.notificationListModule = builder.notificationListModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * Entry point for callers; the byte argument only selects the package-visible constructor.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * Calls provideService twice, once per argument; a null from either throws
     * NullPointerException before mPresenter is set.
     */
    @Override
    public final void inject(NotificationListActivity notificationListActivity) {
        notificationListActivity.mPresenter = PresenterProvider.providePresenter(
                LoaderProvider.provideLoader(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")), DataModelProvider.provideDataModel(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

    public static final class Builder {
        ModelModule notificationListModule;
        ServiceProvider appComponent;

        Builder(byte marker) {
            this();
        }

        private Builder() {
        }

        /**
         * Fills in a fresh ModelModule when none was given, but refuses to build without a
         * component; the IllegalStateException message is ServiceProvider's canonical name
         * followed by " must be set".
         */
        public final NotificationListActivityInjector build() {
            if(this.notificationListModule == null) {
                this.notificationListModule = new ModelModule();
            }

            if(this.appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new NotificationListInjectorImpl(this, (byte) 0);
        }

        /**
         * Because null is rejected here, build's default module applies only when this setter was
         * never called.
         */
        public final Builder setNotificationListModule(ModelModule notificationListModule) {
            this.notificationListModule = Preconditions.checkNotNull(notificationListModule);
            return this;
        }

        public final Builder setAppComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
