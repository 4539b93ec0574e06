/*
 * Static builders that wrap a given ApiService in a new interactor: a LessonInteractor from
 * newStore and a QrcodeInteractor from newFileStore.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.QrcodeInteractor;

public final class StoreModule {

    public static LessonInteractor newStore(ApiService source) {
        return new LessonInteractor(source);
    }

    public static QrcodeInteractor newFileStore(ApiService source) {
        return new QrcodeInteractor(source);
    }
}
