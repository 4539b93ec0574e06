/*
 * Holds a private ApiService for VersionBean work; it declares no methods, so only the inherited
 * applyAsync is available.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.mvp.model.VersionBean;

public final class VersionInteractor extends BaseInteractor<VersionBean> {
    private ApiService repository;

    public VersionInteractor(ApiService repository) {
        super();

        this.repository = repository;
    }
}
