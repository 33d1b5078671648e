package com.netease.vstore.helper;

/**
 * The app's scheduled local reminders (LocalPushManager alarms). stop cancels the pending
 * reminder; clear cancels every reminder kept for the signed-in user.
 */
public class TaskHelper {
    private static TaskHelper instance;

    public static TaskHelper getInstance() {
        if (instance == null) {
            instance = new TaskHelper();
        }
        return instance;
    }

    private TaskHelper() {
    }

    public void stop() {
        LocalPushManager.getInstance().cancelPending();
    }

    public void clear() {
        LocalPushManager.getInstance().cancelAll();
    }
}
