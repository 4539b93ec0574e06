/*
 * Calendar screen that shows activity_calendar and connects itself to a lesson-stats presenter.
 * onCreate builds a CalendarInjectorImpl from the ServiceProvider held in ComponentHolder and a
 * new RouterModule, injects this activity, and then attaches it to the presenter. The view
 * callbacks onLoadStart and onDataReady have empty bodies, so nothing they receive changes what is
 * on screen.
 */
package io.moreless.islanding.main.mvp.view;

import android.os.Bundle;

import dagger.internal.Preconditions;
import io.moreless.islanding.R;
import io.moreless.islanding.main.base.BaseActivity;
import io.moreless.islanding.main.injection.CalendarInjectorImpl;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.ServiceProvider;
import io.moreless.islanding.main.di.RouterModule;
import io.moreless.islanding.main.mvp.contract.LessonStatsContract;

public class CalendarActivity extends BaseActivity<LessonStatsContract.LessonStatsPresenterContract> implements LessonStatsContract.CalendarView {

    /**
     * Public so the injector can assign it; it stays null until inject(this) in onCreate.
     */
    public LessonStatsContract.LessonStatsPresenterContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ServiceProvider serviceProvider = ComponentHolder.component;
        CalendarInjectorImpl.Builder builder = new CalendarInjectorImpl.Builder((byte) 0);
        // checkNotNull throws if ComponentHolder.component was never set, before any
        // injection happens.
        builder.serviceProvider = Preconditions.checkNotNull(serviceProvider);
        builder.module = Preconditions.checkNotNull(new RouterModule());
        if (builder.module == null) {
            builder.module = new RouterModule();
        }
        if (builder.serviceProvider == null) {
            throw new IllegalStateException(ServiceProvider.class.getCanonicalName() + " must be set");
        }
        new CalendarInjectorImpl(builder, (byte) 0).inject(this);
        // attach needs presenter, which inject has just assigned; swapping these two lines
        // would fail on a null presenter.
        presenter.attach(this);
    }

    /**
     * Empty body, so the start of a load shows nothing here.
     */
    @Override
    public final void onLoadStart() {

    }

    public final void onDataReady(Object data) {

    }
}
