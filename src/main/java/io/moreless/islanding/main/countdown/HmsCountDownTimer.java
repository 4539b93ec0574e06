/*
 * Adapts CountDownTimer2 to a Callback. On each tick the Callback gets the remaining time as hour,
 * minute and second strings, each padded to at least two digits. At the end it gets a finish
 * notice.
 */
package io.moreless.islanding.main.countdown;

public final class HmsCountDownTimer extends CountDownTimer2 {

    private boolean formatFlag = false;

    public interface Callback {
        void onTimeUpdate(String[] hms);
        void onCountDownFinished();
    }

    /**
     * Must be non-null, because onTick and onFinish call it without a check.
     */
    private Callback callback;

    public HmsCountDownTimer(long millisInFuture, Callback callback) {
        super(millisInFuture);//总共需要的时间
        this.callback = callback;
    }

    public HmsCountDownTimer(long millisInFuture, Callback callback, boolean formatFlag) {
        super(millisInFuture);
        this.callback = callback;
        this.formatFlag = formatFlag;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        /** Convert the millis to String format and make callback */
        long hours = millisUntilFinished / (60 * 60 * 1000);
        // Example: 3,725,400 ms gives 1 hour with 125,400 left, then 2 minutes with 5,400 left,
        // then 5 seconds. The seconds are truncated, so 5,400 shows as "05". Hours have no upper
        // limit, and %02d only pads, so 100 or more hours give three digits.
        millisUntilFinished = millisUntilFinished % (60 * 60 * 1000);
        long min = millisUntilFinished / (60 * 1000);
        millisUntilFinished = millisUntilFinished % (60 * 1000);
        long s = millisUntilFinished / 1000;
        //回调是onTimeUpdate
        callback.onTimeUpdate(new String[] {
                String.format("%02d", Math.round(hours)),
                String.format("%02d", Math.round(min)),
                String.format("%02d", Math.round(s))
        });
    }

    @Override
    public final void onFinish() {
        //回调是onCountDownFinished
        callback.onCountDownFinished();
    }
}
