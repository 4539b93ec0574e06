package anetwork.channel.task;

/**
 * Sends the request again with the shared state's request and listener.
 */
final class RetryRequestTask implements Runnable {
    final TaskHolder holder;

    RetryRequestTask(TaskHolder holder){
        this.holder = holder;}

    @Override
    public final void run() {
        // Sends the same channelRequest again through a new API bound to this holder; the state is
        // read when run.
        holder.new API(0, holder.state.request.channelRequest, holder.state.listener).send(holder.state.request.channelRequest, holder.state.listener);
    }
}
