/*
 * Gives an IdeaLikeListActivity a presenter that PairProvider builds from two dependencies, one
 * from EighthProvider and one from NinthProvider, each fed by its own provideService call. The
 * caller fills the Builder's public fields before passing it to the constructor.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.EighthProvider;
import io.moreless.islanding.main.di.ModuleProviders2;
import io.moreless.islanding.main.di.NinthProvider;
import io.moreless.islanding.main.di.PairProvider;
import io.moreless.islanding.main.mvp.view.IdeaLikeListActivity;

public final class IdeaLikeListInjectorImpl implements IdeaLikeListActivityInjector {

    /**
     * Unvalidated holder; serviceProvider must be set before inject, or the first call fails.
     */
    public static final class Builder {
        public ModuleProviders2 module;
        public ServiceProvider serviceProvider;

        // The byte argument is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {
        }

    }

    private ModuleProviders2 module;
    private ServiceProvider serviceProvider;

    // The byte argument is ignored.
    public IdeaLikeListInjectorImpl(Builder builder, byte unused) {
        this(builder);
    }

    private IdeaLikeListInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(IdeaLikeListActivity fragment) {
        // Eighth is built before Ninth; a null ApiService in either call throws
        // NullPointerException and skips the assignment.
        fragment.presenter = PairProvider
                .providePresenter(EighthProvider.provideEighth(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")),
                        NinthProvider.provideNinth(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }
}
