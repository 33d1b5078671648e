/*
 * Shows a LoadingDialog only 600 ms after it is requested, so if dismiss() runs within that delay
 * no dialog appears. Each show call builds a DelayedShowTask and posts it to a main-looper
 * Handler. When the task runs, it creates and shows the dialog unless its cancelled flag is set or
 * a dialog is already showing. dismiss() drops any pending task, closes the current dialog and
 * resets the shared showing flag.
 */
package com.netease.vstore.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DelayedLoadingDialog {
    private Context context;
    private DelayedShowTask delayedTask;
    private Handler handler;
    private LoadingDialog progressDialog;
    /**
     * Set when a dialog is shown and cleared by dismiss(), so a second task cannot stack another
     * dialog on top.
     */
    private boolean showing = false;

    private class DelayedShowTask implements Runnable {
        private boolean cancelable = true;
        /**
         * When true, run() does nothing; the constructors that take no cancelable argument leave
         * cancelable at true.
         */
        private boolean cancelled = true;
        private String message;

        public DelayedShowTask(String message, boolean cancelled) {
            this.message = message;
            this.cancelled = cancelled;
        }

        public DelayedShowTask(String message, boolean cancelable, boolean cancelled) {
            this.message = message;
            this.cancelable = cancelable;
            this.cancelled = cancelled;
        }

        public DelayedShowTask(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void run() {
            if (!this.cancelled && !DelayedLoadingDialog.this.showing) {
                DelayedLoadingDialog.this.progressDialog = new LoadingDialog(DelayedLoadingDialog.this.context, this.message, this.cancelable);
                DelayedLoadingDialog.this.showing = true;
                DelayedLoadingDialog.this.progressDialog.show();
            }
        }
    }

    public DelayedLoadingDialog(Context context) {
        this.context = context;
        // Tied to the main looper, so run() creates the dialog on the UI thread whatever thread
        // asks to show it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void showDelayed(String message, boolean cancelled) {
        this.delayedTask = new DelayedShowTask(message, cancelled);
        // This replaces delayedTask, and dismiss() removes every task still pending.
        this.handler.postDelayed(this.delayedTask, 600);
    }

    public void showDelayedCancelable(String message, boolean cancelable, boolean cancelled) {
        this.delayedTask = new DelayedShowTask(message, cancelable, cancelled);
        this.handler.postDelayed(this.delayedTask, 600);
    }

    /**
     * With useHandler true, the task runs on the next loop pass with no delay and no message;
     * otherwise showDelayed builds and posts a fresh task.
     */
    public void showOrPost(boolean useHandler, boolean active) {
        this.delayedTask = new DelayedShowTask(active);
        if (useHandler) {
            this.handler.post(this.delayedTask);
        } else {
            showDelayed(null, active);
        }
    }

    public void showForActivity(Activity activity) {
        boolean finishing;
        // A null or finishing activity turns into cancelled = true, so the posted task never shows
        // a dialog.
        if (activity == null || activity.isFinishing()) {
            finishing = true;
        } else {
            finishing = false;
        }
        showDelayed(null, finishing);
    }

    public void showDelayedForActivity(String message, Activity activity) {
        boolean finishing;
        if (activity == null || activity.isFinishing()) {
            finishing = true;
        } else {
            finishing = false;
        }
        showDelayed(message, finishing);
    }

    public void showOrPostForActivity(boolean useHandler, Activity activity) {
        boolean finishing;
        if (activity == null || activity.isFinishing()) {
            finishing = true;
        } else {
            finishing = false;
        }
        showOrPost(useHandler, finishing);
    }

    public void dismiss() {
        // Removes every callback and message on this handler, so a task posted less than 600 ms
        // ago never fires.
        this.handler.removeCallbacksAndMessages(null);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.showing = false;
            this.progressDialog = null;
        }
    }
}
