/*
 * Only keeps the ApiService passed to its constructor in a public final field.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;

public final class RepositoryHolder {
    public final ApiService repository;

    public RepositoryHolder(ApiService mRepository) {
        this.repository = mRepository;
    }
}
