/*
 * Ends a request with status code -202 when its timeout fires, working on the state shared through
 * TaskHolder. The done flag lets only the first caller that sets it report a result. The
 * statistic's own isDone flag separately makes sure the statistic is stamped, logged and committed
 * at most once.
 */
package anetwork.channel.task;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

/**
 * Marks the request as timed out, records the statistic and notifies the listener.
 */
final class TimeoutTask implements Runnable {
    final TaskHolder holder;

    TimeoutTask(TaskHolder holder){
        this.holder = holder;
    }

    @Override
    public final void run() {
        // If another path has already set done, this run does nothing, so the listener never gets
        // a second onFinish.
        if(holder.state.done.compareAndSet(false, true)) {
            RequestStatistic requestStatistic = holder.state.request.statistic;
            if(requestStatistic.isDone.compareAndSet(false, true)){
                requestStatistic.statusCode = -202;
                requestStatistic.msg = ErrorConstant.getErrMsg(-202);
                requestStatistic.rspEnd = System.currentTimeMillis();
                ALog.e("anet.UnifiedRequestTask", "task time out", holder.state.host, "rs", requestStatistic);
                AppMonitor.getInstance().commitStat(new ExceptionStatistic(-202, null, requestStatistic, null));
            }
            // Clears the stored timeout task before the listener is notified.
            holder.state.cancelTimeout();
            holder.state.listener.onFinish(new anetwork.channel.aidl.ApiObserver(-202, null, requestStatistic));
        }
    }

}
