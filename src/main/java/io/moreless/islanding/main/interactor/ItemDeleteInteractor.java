/*
 * Uses the id field as the target: deleteItem sends markLessonRead for it and, on success, posts a
 * LessonRef with the same id on the main thread. Set id before calling deleteItem.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.event.LessonRef;
import io.reactivex.Single;
import kotlin.Unit;

public final class ItemDeleteInteractor extends BaseInteractor<Unit> {
    public String id;

    private ApiService repository;

    public ItemDeleteInteractor(ApiService repository) {
        super();

        this.id = "";

        this.repository = repository;
    }

    /**
     * The id is read when the chain is built and again when the event is posted, so changing it in
     * between posts a different id.
     */
    public final Single<Unit> deleteItem() {
        ItemDeleteInteractor interactor = this;

        return applyAsync(repository.markLessonRead(id))
                .doOnSuccess(unit -> interactor.postDeleteEvent(unit));
    }

    private void postDeleteEvent(Unit unit) throws Exception {
        EventBus.getInstance().post(new LessonRef(id));
    }
}
