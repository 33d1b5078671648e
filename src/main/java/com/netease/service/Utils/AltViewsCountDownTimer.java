/*
 * Counts down like ViewsCountDownTimer, with the same background hiding at the end, but overrides
 * formatTime so each tick writes the time through TimeFormatUtils.formatElapsed rather than
 * formatDuration.
 */
package com.netease.service.Utils;

import android.view.View;
import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;

import java.lang.ref.WeakReference;

/**
 * As ViewsCountDownTimer, with the time written in the elapsed form.
 */
class AltViewsCountDownTimer extends ViewsCountDownTimer {

    AltViewsCountDownTimer(long millisInFuture, long interval, WeakReference<TextView> text, WeakReference<View> background) {
        super(millisInFuture, interval, text, background);
    }

    @Override
    String formatTime(long millisLeft) {
        return TimeFormatUtils.formatElapsed(millisLeft);
    }
}
