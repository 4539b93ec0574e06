/*
 * Holds the ApiService for User work and adds no methods beyond the inherited applyAsync.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.models.User;

public final class UserInteractor extends BaseInteractor<User> {
    public ApiService repository;

    public UserInteractor(ApiService repository) {
        this.repository = repository;
    }
}
