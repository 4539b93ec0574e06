/*
 * Source of the ApiService from which the injector implementations build their dependencies.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.api.ApiService;

public interface ServiceProvider {

    ApiService provideService();
}
