/*
 * Counts down a fixed span and reports the time left to subclass callbacks on the thread whose
 * looper the handler was created on. start records a finish time against
 * SystemClock.elapsedRealtime and schedules a java.util.Timer whose task posts a message to the
 * handler every interval. The handler works out the time left from that finish time and either
 * calls onTick or cancels the Timer and calls onFinish. The paused, finishTime and timer fields
 * are read and written under the object's monitor, which handleMessage also takes, so pause,
 * cancel and start may be called from other threads. The two factory methods build text-updating
 * subclasses with a one-second interval and start them at once.
 */
package com.netease.util.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public abstract class CountdownTimer {

    private final long millisInFuture;

    private final long countDownInterval;

    private long finishTime;

    private boolean paused = false;

    private final TickHandler handler = new TickHandler(this);

    private Timer timer;

    /**
     * The view is held only weakly, so a running countdown does not keep a discarded view alive;
     * ticks simply stop updating once it is collected.
     */
    public static CountdownTimer createDurationTimer(long duration, TextView view, int textResId) {
        WeakReference viewRef = new WeakReference(view);
        CountdownTimer countdownTimer = new DurationTextTimer(duration, 1000L, viewRef, textResId);
        countdownTimer.start();
        return countdownTimer;
    }

    public static CountdownTimer createElapsedTimer(long duration, TextView view, int textResId) {
        WeakReference viewRef = new WeakReference(view);
        CountdownTimer countdownTimer = new ElapsedTextTimer(duration, 1000L, viewRef, textResId);
        countdownTimer.start();
        return countdownTimer;
    }

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Removes pending delayed checks and makes handleMessage ignore ticks; the Timer keeps
     * posting, and a later start() counts again from the full duration.
     */
    public final synchronized void pause() {
        paused = true;

        handler.removeMessages(1);
    }

    /**
     * A null timer makes this a no-op, which lets start() call it every time before scheduling.
     */
    public final synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }

    /**
     * Clears the pause, stops any earlier Timer, then either finishes at once for a zero or
     * negative duration or schedules ticks with the first one immediately (delay 0).
     */
    public final synchronized CountdownTimer start() {
        paused = false;
        cancel();

        if (millisInFuture <= 0) {
            onFinish();

        } else {
            // The time left is recomputed from this fixed finish time on every tick, so late ticks
            // do not make the countdown drift.
            finishTime = SystemClock.elapsedRealtime() + millisInFuture;
            timer = new Timer();

            timer.schedule(new TickTask(handler), 0, countDownInterval);
        }
        return this;
    }

    public abstract void onTick(long paramLong);

    public abstract void onFinish();

    /**
     * Runs on the Timer's background thread and only hands a message to the handler, so onTick and
     * onFinish run on the handler's thread instead.
     */
    private class TickTask extends TimerTask {

        private Handler handler;

        public TickTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage(TickHandler.MSG));
        }
    }

    /**
     * Static and holding its owner weakly, so queued messages do not keep the countdown object
     * alive.
     */
    private static class TickHandler extends Handler {

        private static final int MSG = 1;
        private final WeakReference<CountdownTimer> owner;

        public TickHandler(CountdownTimer timer) {
            owner = new WeakReference(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            CountdownTimer countdownTimer = owner.get();
            if (countdownTimer != null) {
                synchronized (countdownTimer) {

                    if (countdownTimer.paused) {
                        return;
                    }

                    long millisLeft = countdownTimer.finishTime - SystemClock.elapsedRealtime();

                    // Example with a 1000 ms interval: 2400 ms left calls onTick(2400); 350 ms
                    // left schedules one check 350 ms later, which then finds 0 or less and
                    // finishes.
                    if (millisLeft <= 0) {
                        countdownTimer.cancel();
                        // Also drops tick messages the Timer had already queued before it was
                        // cancelled, so they are not handled after finishing.
                        removeMessages(MSG);
                        countdownTimer.onFinish();
                    } else if (millisLeft < countdownTimer.countDownInterval) {
                        // Less than one interval remains: check again once it has run out
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        countdownTimer.onTick(millisLeft);
                    }
                }
            }
        }
    }
}
