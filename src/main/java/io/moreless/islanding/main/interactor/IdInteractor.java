/*
 * Returns the repository's fetchNewId and fetchDraftId Singles as they are, with no scheduler
 * applied, so the caller decides which threads they run on.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.mvp.model.IdWrapper;
import io.reactivex.Single;

public final class IdInteractor {
    public final ApiService repository;

    public IdInteractor(ApiService repository) {
        this.repository = repository;
    }

    public final Single<IdWrapper> fetchCurrentId() {
        return repository.fetchNewId();
    }

    public final Single<IdWrapper> fetchLatestId() {
        return repository.fetchDraftId();
    }
}
