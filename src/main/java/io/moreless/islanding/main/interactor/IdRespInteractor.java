/*
 * Holds the ApiService for IdResp work; it declares no methods, so only the inherited applyAsync
 * helper is available.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.mvp.model.IdResp;

public final class IdRespInteractor extends BaseInteractor<IdResp> {
    public ApiService repository;

    public IdRespInteractor(ApiService repository) {
        super();

        this.repository = repository;
    }
}
