/*
 * Leaves the splash for home when skip is tapped, setting splashDone first so the timeout runnable
 * does not navigate again.
 */
package com.netease.vstore.activity;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final ActivitySplash activity;

    SplashSkipClickListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.splashDone = true;
        activity.goHome();
    }
}
