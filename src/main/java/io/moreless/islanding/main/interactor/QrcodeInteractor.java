package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.QrcodeResp;
import io.reactivex.Single;

public final class QrcodeInteractor {
    public final ApiService repository;

    public QrcodeInteractor(ApiService repository) {
        this.repository = repository;
    }

    /**
     * Uses RxGlide.defaultTransformer instead of applyAsync; the untyped result is returned under the declared
     * type.
     */
    public final Single<QrcodeResp> fetchQrcode(String lesson_id) {
        Single result = this.repository.fetchLessonQrcode(lesson_id).compose(RxGlide.defaultTransformer());
        return result;
    }
}
