/*
 * Holds the shared state of login-gated actions. running marks an attempt in progress, ready false
 * marks a pending resume, success holds the last result, and cancelled is set once finish gets
 * false. Both completion paths, onResultReceived and finish, clear running and call onReset before
 * branching.
 */
package com.netease.vstore.helper;

import android.content.Context;

public abstract class LoginActionBase extends LoginResultHandler {
    public static interface ActionResultListener {
        void onResult(boolean success, String message, int code);
    }
    
    public abstract void onRetry();
    public abstract void onReset();
    public abstract void onCancelled();
    protected ActionResultListener callback;
    protected boolean success = false;
    protected boolean ready = true;
    protected boolean running = false;
    private boolean cancelled = false;

    public boolean isPending() {
        return !ready;
    }

    public boolean isCancelled() {
        return cancelled;
    }
    
    public void onResultReceived(Context context, boolean success, int code, String message) {
        running = false;
        onReset();
        // A subclass may override interceptResult to consume a result; the default returns false,
        // which sends the result to handleResult.
        if (!interceptResult(success, code, message)) {
            handleResult(context, success, code, message);
        }
    }
    
    public void finish(boolean success) {
        running = false;
        onReset();
        if (success) {
            onLoginStart();                   
        } else {
            cancelled = true;
            onCancelled();
        }
    }

    protected boolean interceptResult(boolean success, int code, String message) {
        return false;
    }
}
