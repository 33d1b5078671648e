/*
 * Works like IntLoginAction but carries a string. onRetry clears the saved message and runs
 * execute(null), and setResult or setResultWithFlag store the outcome. resume re-runs execute with
 * the saved message, but only after success and only while nothing is running. Every callback
 * report carries code -1.
 */
package com.netease.vstore.helper;

import android.content.Context;

public abstract class StringLoginAction extends LoginActionBase {
    protected abstract void execute(String savedString);
    private String message = null;

    public void setResult(boolean success, String message) {
        this.success = success;
        this.message = message;
        if (callback != null) {
            callback.onResult(this.success, this.message, -1);
        }        
    }

    @Override
    public void onRetry() {
        if (running) {
            return;
        }
        running = true;
        ready = true;
        success = false;
        message = null;
        if (callback != null) {
            callback.onResult(this.success, this.message, -1);
        }
        execute(null);
    }
    
    public void resume() {
        if (!success || running) {
            return;
        }
        running = true;
        // With ready false, isPending reports true until the next onRetry.
        ready = false;
        execute(message);
    }
    
    public void setResultWithFlag(boolean done, String message, boolean success) {
        // finish gets the third argument, while the first becomes the stored success that resume
        // checks.
        finish(success);
        this.success = done;
        this.message = message;
        if (callback != null) {
            callback.onResult(this.success, this.message, -1);
        }
    }
    
    @Override
    public void onResultReceived(Context context, boolean success, int code, String message) {
        super.onResultReceived(context, success, code, message);
    }
}
