/*
 * Wires a ReadCalendarActivity's presenter from two values obtained through a ServiceProvider. A
 * caller gets a Builder from builder(), must call setAppComponent, may call setReadCalendarModule,
 * and then calls build. inject afterwards feeds one service value through RepositoryProvider and
 * another through QueryProvider. RecordPresenterProvider combines the two results into the
 * presenter.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.QueryProvider;
import io.moreless.islanding.main.di.RecordPresenterProvider;
import io.moreless.islanding.main.di.RepositoryModule;
import io.moreless.islanding.main.di.RepositoryProvider;
import io.moreless.islanding.main.mvp.view.ReadCalendarActivity;

public final class ReadCalendarInjectorImpl implements ReadCalendarActivityInjector {
    private RepositoryModule readCalendarModule;
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    ReadCalendarInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private ReadCalendarInjectorImpl(Builder builder) {
        this.readCalendarModule = builder.readCalendarModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * Returns an empty Builder; both of its fields start null.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * provideService is invoked once for each argument, left to right, and each result is
     * null-checked; a null aborts with NullPointerException and leaves mPresenter as it was.
     */
    @Override
    public final void inject(ReadCalendarActivity readCalendarActivity) {
        readCalendarActivity.mPresenter = RecordPresenterProvider.provideRecordPresenter(
                RepositoryProvider.provideRepository(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")), QueryProvider.provideQuery(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

    public static final class Builder {
        RepositoryModule readCalendarModule;
        ServiceProvider appComponent;

        Builder(byte marker) {
            this();
        }

        private Builder() {
        }

        /**
         * Order matters: the module default is filled before the component check, so a failed
         * build still leaves a RepositoryModule on the Builder. For example, builder().build()
         * with no setAppComponent throws IllegalStateException.
         */
        public final ReadCalendarActivityInjector build() {
            if(this.readCalendarModule == null) {
                this.readCalendarModule = new RepositoryModule();
            }

            if(this.appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new ReadCalendarInjectorImpl(this, (byte) 0);
        }

        public final Builder setReadCalendarModule(RepositoryModule readCalendarModule) {
            this.readCalendarModule = Preconditions.checkNotNull(readCalendarModule);
            return this;
        }

        /**
         * Returns the same Builder so calls chain, for example
         * builder().setAppComponent(c).build().
         */
        public final Builder setAppComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
