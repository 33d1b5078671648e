/*
 * Runs a login-gated action that carries an int code between runs. onRetry starts a fresh run with
 * code 0, and the subclass reports back through setResultCode or setResultCodeWithFlag. resume
 * re-runs execute with the saved code, but only after a successful result and only while nothing
 * is running.
 */
package com.netease.vstore.helper;

import android.content.Context;

public abstract class IntLoginAction extends LoginActionBase {
    protected abstract void execute(int savedCode);
    private int code = 0;

    public void setResultCode(boolean success, int code) {
        this.success = success;
        this.code = code;
        if (callback != null) {
            callback.onResult(this.success, null, this.code);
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
        code = 0;
        if (callback != null) {
            callback.onResult(this.success, null, this.code);
        }
        // code was just reset, so this always passes 0.
        execute(code);
    }

    public void resume() {
        if (running || !success) {
            return;
        }
        running = true;
        ready = false;
        execute(code);
    }

    public void setResultCodeWithFlag(boolean success, int code, boolean result) {
        // finish runs first, so its onReset and its login-start or cancel hooks fire before the
        // new result is stored and reported.
        finish(result);
        this.success = success;
        this.code = code;
        if (callback != null) {
            callback.onResult(this.success, null, this.code);
        }
    }
    
    @Override
    public void onResultReceived(Context context, boolean success, int code, String message) {
        super.onResultReceived(context, success, code, message);
    }
}
