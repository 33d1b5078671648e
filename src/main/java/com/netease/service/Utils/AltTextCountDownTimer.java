/*
 * Counts down like TextCountDownTimer, putting the time into the same format resource, but
 * overrides formatTime so the text uses TimeFormatUtils.formatElapsed instead of formatDuration.
 */
package com.netease.service.Utils;

import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;

import java.lang.ref.WeakReference;

/**
 * As TextCountDownTimer, with the time written in the elapsed form.
 */
class AltTextCountDownTimer extends TextCountDownTimer {

    AltTextCountDownTimer(long millisInFuture, long interval, WeakReference<TextView> text, int formatId) {
        super(millisInFuture, interval, text, formatId);
    }

    @Override
    String formatTime(long millisLeft) {
        return TimeFormatUtils.formatElapsed(millisLeft);
    }
}
