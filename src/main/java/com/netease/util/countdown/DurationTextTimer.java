/*
 * Countdown that, on each tick, writes the time left into a weakly held TextView, formatted by
 * TimeFormatUtils.formatDuration and placed into the given string resource.
 */
package com.netease.util.countdown;

import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;
import com.netease.vstore.app.VstoreApp;

import java.lang.ref.WeakReference;

final class DurationTextTimer extends CountdownTimer {

    final WeakReference view;
    final int textResId;

    DurationTextTimer(long duration, long countDownInterval, WeakReference view, int textResId) {
        super(duration, countDownInterval);

        this.view = view;
        this.textResId = textResId;
    }

    @Override
    public void onTick(long millisLeft) {
        // Skips the update once the view has been collected.
        if (view.get() != null) {
            ((TextView) view.get()).setText(VstoreApp.getInstance().getString(textResId, TimeFormatUtils.formatDuration(millisLeft)));
        }
    }

    /**
     * Leaves the last shown text in place when time runs out.
     */
    @Override
    public void onFinish() {
    }
}
