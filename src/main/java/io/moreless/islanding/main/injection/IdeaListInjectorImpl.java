/*
 * Sets an IdeaListActivity's presenter by building a dependency from the ApiService with
 * TenthProvider and passing it to ViewProvider. The caller fills the Builder's public fields
 * directly.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.ModuleProviders3;
import io.moreless.islanding.main.di.TenthProvider;
import io.moreless.islanding.main.di.ViewProvider;
import io.moreless.islanding.main.mvp.view.IdeaListActivity;

public final class IdeaListInjectorImpl implements IdeaListActivityInjector {

    /**
     * No validation is done, so serviceProvider must be non-null by the time inject runs.
     */
    public static final class Builder {
        public ModuleProviders3 module;
        public ServiceProvider serviceProvider;

        // The byte argument is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {
        }

    }

    private ModuleProviders3 module;
    private ServiceProvider serviceProvider;

    // The byte argument is ignored.
    public IdeaListInjectorImpl(Builder builder, byte unused) {
        this(builder);
    }

    private IdeaListInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(IdeaListActivity fragment) {
        // If provideService returns null, checkNotNull throws before TenthProvider runs and
        // presenter stays unchanged.
        fragment.presenter = ViewProvider
                .provideView(TenthProvider
                        .provideTenth(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }
}
