/*
 * Gives a CalendarActivity its presenter: inject fetches the ApiService, builds a router from it
 * with ProvideRouterFactory, and wraps that router with RouteViewFactory.
 */
package io.moreless.islanding.main.injection;

import dagger.internal.Preconditions;
import io.moreless.islanding.main.di.ProvideRouterFactory;
import io.moreless.islanding.main.di.RouteViewFactory;
import io.moreless.islanding.main.di.RouterModule;
import io.moreless.islanding.main.mvp.view.CalendarActivity;

public final class CalendarInjectorImpl implements CalendarInjector {

    /**
     * Public fields are set by the caller, and serviceProvider must be non-null before inject is
     * called.
     */
    public static final class Builder {
        public RouterModule module;
        public ServiceProvider serviceProvider;

        // The byte argument is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {
        }

    }

    private RouterModule module;
    private ServiceProvider serviceProvider;

    // The byte argument is ignored.
    public CalendarInjectorImpl(Builder builder, byte unused) {
        this(builder);
    }

    private CalendarInjectorImpl(Builder builder) {
        this.module = builder.module;
        this.serviceProvider = builder.serviceProvider;
    }

    @Override
    public void inject(CalendarActivity fragment) {
        // A null ApiService makes checkNotNull throw before either factory runs, so presenter
        // keeps its previous value.
        fragment.presenter = RouteViewFactory.provideRouteView(ProvideRouterFactory.provideRouter(Preconditions.checkNotNull(serviceProvider.provideService(), "Cannot return null from a non-@Nullable component method")));
    }
}
