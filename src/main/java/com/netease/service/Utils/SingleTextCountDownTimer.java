/*
 * Writes the remaining time, formatted by TimeFormatUtils.formatDuration, into one weakly held
 * TextView on each tick. Nothing changes at the end, so the view keeps whatever the last tick
 * wrote.
 */
package com.netease.service.Utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;
import com.netease.vstore.app.VstoreApp;

import java.lang.ref.WeakReference;

/**
 * Shows the time left in one view; the last text stays when it ends.
 */
class SingleTextCountDownTimer extends CountDownTimer {
    /**
     * Held weakly, so the running timer does not keep the view alive; once it is collected, ticks
     * do nothing.
     */
    final WeakReference<TextView> number;

    SingleTextCountDownTimer(long millisInFuture, long interval, WeakReference<TextView> number) {
        super(millisInFuture, interval);
        this.number = number;
    }

    @Override
    public void onTick(long millisLeft) {
        if (number.get() != null) {
            number.get().setText(TimeFormatUtils.formatDuration(millisLeft));
        }
    }

    /**
     * Left empty on purpose, as the overview says: no final text or visibility change.
     */
    @Override
    public void onFinish() {

    }
}
