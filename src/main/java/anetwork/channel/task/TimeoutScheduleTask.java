package anetwork.channel.task;

/**
 * Runs the task currently held in the shared state.
 */
final class TimeoutScheduleTask implements Runnable{
    final TaskHolder holder;

    TimeoutScheduleTask(TaskHolder holder){
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Reads timeoutTask when run, not when constructed.
        holder.state.timeoutTask.run();
    }

}
