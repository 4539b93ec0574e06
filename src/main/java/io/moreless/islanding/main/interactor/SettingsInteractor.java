/*
 * Only keeps the ApiService passed to its constructor in a public final field.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;

public final class SettingsInteractor {
    public final ApiService repository;

    public SettingsInteractor(ApiService mRepository) {
        this.repository = mRepository;
    }
}
