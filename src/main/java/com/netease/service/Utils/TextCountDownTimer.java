/*
 * Counts down into a weakly held TextView, putting the formatted time into a string resource as
 * its one format argument. formatTime is the hook that the Alt subclass overrides to change how
 * the time reads. onFinish does nothing, so the last tick's text stays.
 */
package com.netease.service.Utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;
import com.netease.vstore.app.VstoreApp;

import java.lang.ref.WeakReference;

/**
 * Shows the time left through a format string; the last text stays when it ends.
 */
class TextCountDownTimer extends CountDownTimer {
    final WeakReference<TextView> text;
    /**
     * A string resource id whose format takes one argument, the formatted time.
     */
    final int formatId;

    TextCountDownTimer(long millisInFuture, long interval, WeakReference<TextView> text, int formatId) {
        super(millisInFuture, interval);
        this.text = text;
        this.formatId = formatId;
    }

    @Override
    public void onTick(long millisLeft) {
        if (text.get() != null) {
            // Resolves the string through the app singleton instead of the view's context, then
            // passes formatTime's result into the format.
            text.get().setText(VstoreApp.getInstance().getString(formatId, formatTime(millisLeft)));
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * Overridden by AltTextCountDownTimer; this default uses the duration form.
     */
    String formatTime(long millisLeft) {
        return TimeFormatUtils.formatDuration(millisLeft);
    }
}
