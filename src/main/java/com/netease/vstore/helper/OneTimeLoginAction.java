/*
 * Runs a login-gated action with no saved result. onRetry calls run unless an attempt is already
 * running, and it notifies no callback.
 */
package com.netease.vstore.helper;

public abstract class OneTimeLoginAction extends LoginActionBase {
    protected abstract void run();
    
    @Override
    public void onRetry() {
        if (running) {
            return;
        }
        running = true;
        ready = true;
        success = false;
        run();
    }
}
