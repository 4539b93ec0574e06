/*
 * Wires an IdeaViewPagerActivity's presenter from services obtained through a ServiceProvider.
 * Callers fill the public fields of a Builder, pass it to the constructor and then call inject.
 * inject pulls three values from the component and runs each through its own provider function.
 * TripleProvider.provideModel then combines the three results into the presenter.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.EleventhProvider;
import io.moreless.islanding.main.di.ModuleProviders4;
import io.moreless.islanding.main.di.ThirteenthProvider;
import io.moreless.islanding.main.di.TripleProvider;
import io.moreless.islanding.main.di.TwelfthProvider;
import io.moreless.islanding.main.mvp.view.IdeaViewPagerActivity;

public final class IdeaViewPagerInjectorImpl implements IdeaViewPagerActivityInjector {
    private ModuleProviders4 ideaViewPagerModule;
    /**
     * Must be set on the Builder beforehand: nothing here checks it, so a null makes inject fail
     * with NullPointerException.
     */
    private ServiceProvider appComponent;

    // The byte parameter only sets this constructor apart from the private one.
    public IdeaViewPagerInjectorImpl(Builder builder, byte marker) {
        this(builder);
    }

    private IdeaViewPagerInjectorImpl(Builder builder) {
        this.ideaViewPagerModule = builder.ideaViewPagerModule;
        this.appComponent = builder.appComponent;
    }

    /**
     * Calls provideService once per argument, three times in all, left to right; checkNotNull
     * turns a null result into a NullPointerException carrying the given message, and the
     * presenter field is then left untouched.
     */
    @Override
    public final void inject(IdeaViewPagerActivity ideaViewPagerActivity) {
        ideaViewPagerActivity.presenter = TripleProvider.provideModel(
                EleventhProvider.provideEleventh(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")), TwelfthProvider.provideTwelfth(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")), ThirteenthProvider.provideConfig(
                        Preconditions.checkNotNull(this.appComponent.provideService(), "Cannot return null from a non-@Nullable component method")));
    }

    public static final class Builder {
        public ModuleProviders4 ideaViewPagerModule;
        public ServiceProvider appComponent;

        public Builder(byte marker) {
            this();
        }

        private Builder() {
        }
    }
}
