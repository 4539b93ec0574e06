/*
 * Fetches today's recommendation from the repository. applyAsync runs the request on the io
 * scheduler and delivers the result on the main thread.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.models.TodayRecommend;
import io.reactivex.Single;

public final class TodayRecommendInteractor extends BaseInteractor<TodayRecommend> {
    private ApiService repository;

    public TodayRecommendInteractor(ApiService repository) {
        super();

        this.repository = repository;
    }

    public final Single<TodayRecommend> fetchTodayRecommend() {
        return applyAsync(repository.fetchTodayRecommend());
    }
}
