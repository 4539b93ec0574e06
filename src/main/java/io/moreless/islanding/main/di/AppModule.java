/*
 * Holds the GApplication instance that the application providers read and return.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.app.GApplication;

public class AppModule {

    final GApplication app;

    public AppModule(GApplication app) {
        this.app = app;
    }

}
