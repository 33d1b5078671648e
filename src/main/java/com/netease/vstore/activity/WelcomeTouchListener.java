/*
 * Pauses the welcome page auto-advance while the pager is touched and schedules it again on
 * release. It shares paused, timer and initialized with ActivityWelcome and WelcomePageListener.
 */
package com.netease.vstore.activity;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

class WelcomeTouchListener implements View.OnTouchListener {
    final ActivityWelcome welcome;

    WelcomeTouchListener(ActivityWelcome activityWelcome) {
        this.welcome = activityWelcome;
    }

    // Stops the timer while the pager is touched and restarts it on release.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // 0 and 2 are ACTION_DOWN and ACTION_MOVE. A cancelled Timer cannot be reused, so a
            // release creates a new one.
            case 0:
            case 2:
                this.welcome.paused = true;
                if (this.welcome.timer != null) {
                    this.welcome.timer.cancel();
                    this.welcome.timer.purge();
                    break;
                }
                break;
            // 1 and 3 are ACTION_UP and ACTION_CANCEL. Once initialized is set no timer is
            // scheduled; otherwise the task from releaseCache runs once after 4100 ms.
            case 1:
            case 3:
                this.welcome.paused = false;
                if (!this.welcome.initialized) {
                    this.welcome.timer = new Timer();
                    this.welcome.timer.schedule(this.welcome.releaseCache(), 4100);
                    break;
                }
                break;
        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }
}
