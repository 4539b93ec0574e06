/*
 * Gives a ShareDialogFragment its two use cases, each built from its own service value taken from
 * a ServiceProvider. Callers obtain a Builder with builder(), set the component and call build.
 * inject then assigns shareUseCase through FileStoreProvider and lessonUseCase through
 * StoreProvider.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.FileStoreProvider;
import io.moreless.islanding.main.di.StoreModule;
import io.moreless.islanding.main.di.StoreProvider;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;

public final class ShareDialogInjectorImpl implements ShareDialogFragmentInjector {
    private StoreModule shareDialogModule;
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    ShareDialogInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private ShareDialogInjectorImpl(Builder builder) {
        this.shareDialogModule = builder.shareDialogModule;
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    /**
     * The two fields are set one after the other, so if the second provideService call returns
     * null, shareUseCase is already assigned when NullPointerException is thrown.
     */
    @Override
    public final void inject(ShareDialogFragment shareDialogFragment) {
        shareDialogFragment.shareUseCase = FileStoreProvider.provideFileStore(Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method"));
        shareDialogFragment.lessonUseCase = StoreProvider.provideStore(Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        StoreModule shareDialogModule;
        ServiceProvider appComponent;

        Builder(byte marker) {
            this();
        }

        private Builder() {
        }

        /**
         * No setter exists for the module, so it is always the StoreModule created here; only a
         * missing component makes build throw IllegalStateException.
         */
        public final ShareDialogFragmentInjector build() {
            if(this.shareDialogModule == null) {
                this.shareDialogModule = new StoreModule();
            }

            if(this.appComponent == null) {
                throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
            }
            return new ShareDialogInjectorImpl(this, (byte) 0);
        }

        /**
         * checkNotNull throws NullPointerException on a null argument, so build's own check only
         * catches a component that was never set.
         */
        public final Builder setAppComponent(ServiceProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
