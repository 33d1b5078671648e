/*
 * Drives two weakly held views. Each tick writes the formatted remaining time into the number
 * view. When the timer finishes, only the label is hidden with GONE. The number view keeps its
 * last text, and any view that has already been collected is skipped.
 */
package com.netease.service.Utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;
import com.netease.vstore.app.VstoreApp;

import java.lang.ref.WeakReference;

/**
 * Shows the time left in the number view beside its label; the label goes when the time is up.
 */
class TwoTextCountDownTimer extends CountDownTimer {
    final WeakReference<TextView> number;
    /**
     * The view hidden at the finish; it is never changed during ticks.
     */
    final WeakReference<TextView> label;

    TwoTextCountDownTimer(long millisInFuture, long interval, WeakReference<TextView> number, WeakReference<TextView> label) {
        super(millisInFuture, interval);
        this.number = number;
        this.label = label;
    }

    @Override
    public void onTick(long millisLeft) {
        if (number.get() != null) {
            number.get().setText(TimeFormatUtils.formatDuration(millisLeft));
        }
    }

    @Override
    public void onFinish() {
        // If the label was collected before the end, nothing is hidden.
        if (label.get() != null) {
            label.get().setVisibility(View.GONE);
        }
    }
}
