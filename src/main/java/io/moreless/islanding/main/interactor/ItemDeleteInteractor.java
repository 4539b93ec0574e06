package io.moreless.islanding.main.interactor;

import io.moreless.islanding.common.bus.EventBus;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.event.LessonRef;
import io.reactivex.t;
import kotlin.l;

public final class ItemDeleteInteractor extends BaseInteractor<l> {
    public String id;

    private ApiService repository;

    public ItemDeleteInteractor(ApiService repository) {
        super();

        this.id = "";

        this.repository = repository;
    }

    /**
     * id is empty unless it has been set before this call.
     */
    public final t<l> deleteItem() {
        ItemDeleteInteractor interactor = this;

        return applyAsync(repository.deleteComment(id))
                .d(unit -> interactor.postDeleteEvent(unit));
    }

    /**
     * Reads the field again when it runs, so changing id mid-request changes the id in the event.
     */
    private void postDeleteEvent(l unit) throws Exception {
        EventBus.getInstance().post(new LessonRef(id));
    }
}
