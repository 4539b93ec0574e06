/*
 * Sets an IdeaAddActivity's presenter: inject fetches the ApiService, builds one dependency with
 * SeventhProvider and wraps it with WrapperProvider. The caller assigns the Builder's public
 * fields directly.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.ModuleFactories;
import io.moreless.islanding.main.di.SeventhProvider;
import io.moreless.islanding.main.di.WrapperProvider;
import io.moreless.islanding.main.mvp.view.IdeaAddActivity;

public final class IdeaAddInjectorImpl implements IdeaAddActivityInjector {

    /**
     * No checks are made here, so a null serviceProvider fails with NullPointerException at
     * inject.
     */
    public static final class Builder {
        public ModuleFactories module;
        public ServiceProvider serviceProvider;

        // The byte argument is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {
        }

    }

    private ModuleFactories module;
    private ServiceProvider serviceProvider;

    // The byte argument is ignored.
    public IdeaAddInjectorImpl(Builder builder, byte unused) {
        this(builder);
    }

    private IdeaAddInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(IdeaAddActivity fragment) {
        // The inner call runs first; a null ApiService makes checkNotNull throw, so no presenter
        // is assigned.
        fragment.presenter = WrapperProvider
                .provideWrapper(SeventhProvider
                        .provideSeventh(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }
}
