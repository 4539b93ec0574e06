/*
 * Drives a loading screen's lesson list and keeps the cached ad config current. loadAds asks the
 * interactor for the current lessons from the server, then calls refreshAds(false) whatever the
 * outcome, and refreshAds reads the locally stored lessons and hands them to the view.
 * refreshAds(true) also tells the view to move on once the list is delivered. syncAdConfig fetches
 * the ad config separately, merges it with the saved copy and stores the result. view is set only
 * by attachView and must be set before any callback runs, since bindView does nothing.
 */
package io.moreless.islanding.main.mvp.presenter;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.LessonListInteractor;
import io.moreless.islanding.main.mvp.contract.LessonPageContract;
import io.moreless.islanding.main.share.AdManager;
import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.models.AdConfig;
import io.moreless.islanding.models.BaseAdConfig;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class AdPresenter implements LessonPageContract.LoadingPresenter {
    LessonPageContract.LoadingView view;
    private LessonListInteractor lessonListInteractor;

    @Override
    public final void attachView(PresenterAware aware) {
        this.view = (LessonPageContract.LoadingView) aware;
    }

    public AdPresenter(LessonListInteractor lessonListInteractor) {
        this.lessonListInteractor = lessonListInteractor;
    }

    @Override
    public final void loadAds() {
        // The server result itself is ignored: success and failure both fall through to a local
        // read with finishLoading false, so this path updates the list but never navigates.
        this.lessonListInteractor.fetchCurrentLessons().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onError(Throwable th) {
                super.onError(th);
                AdPresenter.this.refreshAds(false);
            }

            @Override
            public final void onSuccess(Object o) {
                AdPresenter.this.refreshAds(false);
            }
        });
    }

    @Override
    public final void refreshAds(final boolean finishLoading) {
        this.lessonListInteractor.fetchLocalLessons().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public final void onSuccess(Object o) {
                List list = (List) o;
                AdPresenter.this.view.onLessonsLoaded(list);
                // Navigation comes after onLessonsLoaded, so the view already holds the list when
                // it moves on.
                if (finishLoading) {
                    AdPresenter.this.view.navigateNext();
                }
            }

            @Override
            public final void onError(Throwable th) {
                super.onError(th);
                // On a failed local read the view still gets a list, an empty one, and navigation
                // still happens when it was requested.
                AdPresenter.this.view.onLessonsLoaded(new ArrayList<>());
                if (finishLoading) {
                    AdPresenter.this.view.navigateNext();
                }
            }
        });
    }

    @Override
    public final void syncAdConfig() {
        // The empty doOnError drops failures here, and no scheduler is applied, so the merge and
        // save run on the thread where fetchAdConfig emits.
        this.lessonListInteractor.repository.fetchAdConfig().doOnSuccess(config -> mergeAdConfig(config)).doOnError(error -> {
        }).subscribe(new ApiObserver((byte) 0));
    }

    // Keeps the local display state of ads whose config has not been updated
    private static void mergeAdConfig(AdConfig config) {
        AdManager.getInstance();
        AdConfig savedConfig = AppDataCache.getInstance().loadAdConfig();
        // With no saved config, the fetched config is stored as it came.
        if (savedConfig != null) {
            for (BaseAdConfig newConfig : config.getAdConfigs()) {
                BaseAdConfig oldConfig = savedConfig.getAdConfig(newConfig.getType());
                if (oldConfig != null) {
                    // If updated_at is unchanged, for example 100 in both, the saved needShow and
                    // showIndex are carried over, so what the user already saw stays dismissed.
                    if (newConfig.getUpdated_at() == oldConfig.getUpdated_at()) {
                        newConfig.setNeedShow(oldConfig.isNeedShow());
                        newConfig.setShowIndex(oldConfig.getShowIndex());
                        continue;
                    }
                    // A changed timestamp keeps the fetched showIndex: new 200 against old 100
                    // sets needShow true, and new 50 against old 100 sets it false. Types absent
                    // from the saved config keep their fetched values.
                    newConfig.setNeedShow(newConfig.getUpdated_at() > oldConfig.getUpdated_at());
                }
            }
        }
        // The merged config replaces the saved one whole, so ad types present only in the old
        // config are dropped.
        AppDataCache.getInstance().saveAdConfig(config);
    }

    @Override
    public final void bindView(PresenterAware aware) {
    }
}
