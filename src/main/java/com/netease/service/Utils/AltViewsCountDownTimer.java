package com.netease.service.Utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.netease.util.helper.TimeFormatUtils;
import com.netease.vstore.app.VstoreApp;

import java.lang.ref.WeakReference;

/**
 * As ViewsCountDownTimer, with the time written in the elapsed form.
 */
class AltViewsCountDownTimer extends CountDownTimer {
    final WeakReference<TextView> text;
    final WeakReference<View> background;

    AltViewsCountDownTimer(long millisInFuture, long interval, WeakReference<TextView> text, WeakReference<View> background) {
        super(millisInFuture, interval);
        this.text = text;
        this.background = background;
    }

    @Override
    public void onTick(long millisLeft) {
        if (text.get() != null) {
            text.get().setText(TimeFormatUtils.formatElapsed(millisLeft));
        }
    }

    @Override
    public void onFinish() {
        if (background.get() != null) {
            background.get().setVisibility(View.GONE);
        }
    }
}
