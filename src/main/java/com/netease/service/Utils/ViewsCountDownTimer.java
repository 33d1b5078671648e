/*
 * Writes formatTime's text into a weakly held TextView on every tick. When the timer finishes, it
 * hides a separate weakly held background view with GONE and leaves the text as the last tick set
 * it. AltViewsCountDownTimer reuses this flow and changes only formatTime.
 */
package com.netease.service.Utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;
import com.netease.vstore.app.VstoreApp;

import java.lang.ref.WeakReference;

/**
 * Shows the time left in the text; its background view goes when the time is up.
 */
class ViewsCountDownTimer extends CountDownTimer {
    final WeakReference<TextView> text;
    /**
     * Often a container behind the text; it is hidden with GONE, so it frees its layout space when
     * the time is up.
     */
    final WeakReference<View> background;

    ViewsCountDownTimer(long millisInFuture, long interval, WeakReference<TextView> text, WeakReference<View> background) {
        super(millisInFuture, interval);
        this.text = text;
        this.background = background;
    }

    @Override
    public void onTick(long millisLeft) {
        if (text.get() != null) {
            // Shows the time alone, with no format resource, unlike TextCountDownTimer.
            text.get().setText(formatTime(millisLeft));
        }
    }

    @Override
    public void onFinish() {
        if (background.get() != null) {
            background.get().setVisibility(View.GONE);
        }
    }

    /**
     * Overridden by AltViewsCountDownTimer; this default uses the duration form.
     */
    String formatTime(long millisLeft) {
        return TimeFormatUtils.formatDuration(millisLeft);
    }
}
