package anetwork.channel.task;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared state of a request task, used by its retry and timeout runnables.
 */
final class RequestTaskState {
    /**
     * Final, and the retry task reuses its channelRequest.
     */
    public final anetwork.channel.entity.RequestConfig request;

    //a copy of the host
    public final String host;

    /**
     * Not final, so a replaced listener is the one the retry and timeout tasks use when they run.
     */
    public anetwork.channel.callback.RequestCallback listener;

    //done flag representing the request has finished.
    public volatile AtomicBoolean done = new AtomicBoolean();

    public volatile CancelableTask timeoutTask = null;

    //pending scheduled future, cancelled by cancelFuture()
    public volatile Future scheduledFuture = null;

    public RequestTaskState(anetwork.channel.entity.RequestConfig request, anetwork.channel.callback.RequestCallback listener){
        this.request = request;
        // Copied once here, so later changes to request.host are not seen.
        this.host = request.host;
        this.listener = listener;
    }

    public final void cancelFuture(){
        // Local copy, so a concurrent clear between the null check and cancel cannot cause a
        // NullPointerException.
        Future scheduledFuture = this.scheduledFuture;
        if(scheduledFuture != null) {
            // Passing true interrupts the future if it is already running.
            scheduledFuture.cancel(true);
            this.scheduledFuture = null;
        }
    }

    /**
     * Cancels and clears the timeout task; a second call does nothing.
     */
    public final void cancelTimeout(){
        if(timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }
}
