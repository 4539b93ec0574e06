package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.share.rx.RxUtil;
import io.moreless.islanding.models.QrcodeResp;
import io.reactivex.t;

public final class QrcodeInteractor {
    public final ApiService repository;

    public QrcodeInteractor(ApiService repository) {
        this.repository = repository;
    }

    /**
     * Uses RxUtil.async instead of applyAsync; the untyped result is returned under the declared
     * type.
     */
    public final t<QrcodeResp> fetchQrcode(String lesson_id) {
        t result = this.repository.lessonQrCode(lesson_id).a(RxUtil.async());
        return result;
    }
}
