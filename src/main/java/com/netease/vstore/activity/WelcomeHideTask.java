/*
 * Runs on a Timer thread and sends an empty message to ActivityWelcome's handler, which moves the
 * work onto that handler's thread.
 */
package com.netease.vstore.activity;

import java.util.TimerTask;

class WelcomeHideTask extends TimerTask {
    final ActivityWelcome welcome;

    WelcomeHideTask(ActivityWelcome activityWelcome) {
        this.welcome = activityWelcome;
    }

    @Override
    public void run() {
        this.welcome.handler.sendMessage(this.welcome.handler.obtainMessage());
    }
}
