/*
 * Runs a countdown on an Android Handler: start records an end time on the elapsed-realtime clock
 * and posts a message. Each handled message recomputes the time left, calls onTick about once per
 * interval, and calls onFinish once the end time has passed. cancel and the handler share the
 * cancelled flag and the end time under this object's lock. Subclasses supply onTick and onFinish.
 */
package io.moreless.islanding.main.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 计时器类
 */
public abstract class CountDownTimer2 {

    private final long millisInFuture;

    /**
     * The only constructor sets this to 1000, so ticks are spaced about one second apart.
     */
    final long countDownInterval;//每计时一次的延时时长

    boolean isCancelled = false;

    /**
     * Absolute end time on the elapsedRealtime clock. Each message subtracts the current time from
     * it rather than counting ticks, so late messages don't make the countdown drift.
     */
    long stopTimeMillis;

    /**
     * @param millisInFuture    总共的计时时间
     */
    public CountDownTimer2(long millisInFuture) {
        this.millisInFuture = millisInFuture;//总的时长
        this.countDownInterval = 1000;//每次计时时间间隔
    }

    /**
     * 消除倒计时
     */
    public final synchronized void cancel() {
        // A handler run waiting on this lock sees the flag and returns without ticking or
        // rescheduling; removeMessages only clears messages still queued.
        isCancelled = true;
        mHandler.removeMessages(1);//消除每次计时的消息和延时
    }

    /**
     * 开始倒计时
     */
    public final synchronized CountDownTimer2 start() {
        isCancelled = false;
        // Here onFinish runs at once on the caller's thread, with no onTick.
        if (millisInFuture <= 0) {//总时间不大于0 那么就是直接时间结束
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;//stopTimeMillis表示结束时间
        // The first message has no delay, so the first onTick sees nearly the full duration.
        mHandler.sendMessage(mHandler.obtainMessage(1));//发送消息
        return this;
    }

    /**
     * 间隔countDownInterval所做的事情
     */
    public abstract void onTick(long millisUntilFinsih);

    /**
     * 计时结束
     */
    public abstract void onFinish();

    private Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                if (isCancelled) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {//如果倒计时结束
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                        // With under one interval left there is no tick, only a wait. For example,
                        // starting from 3,500 ms, ticks report about 3,500, 2,500 and 1,500, then
                        // a 500 ms wait leads to onFinish.
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    // take into account user's onTick taking time to execute
                    while (delay < 0) delay += countDownInterval;//延时时间
                    sendMessageDelayed(obtainMessage(1), delay);//循环延时
                }
            }
        }
    };
}
