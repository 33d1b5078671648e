/*
 * Buffers log text per login method and sends it as one monitor request when flushed. addLog
 * appends lines to an action's pending text, and popLog takes that text back without sending it.
 * flushLog removes the text and sends it headed by the method's name. All buffers live in one
 * lazily created instance.
 */
package com.netease.vstore.helper;

import android.text.TextUtils;

import com.netease.service.request.RequestFactory;

import java.util.HashMap;

public class LoginStatistics {
    public static enum LoginAction {
        ActionLogin, ActionQQLogin, ActionWeixinLogin, ActionYixinLogin, ActionSinaLogin;
    }

    private static LoginStatistics instance;

    private HashMap<LoginAction, String> pendingLogs = new HashMap<LoginAction, String>();
    public static LoginStatistics getInstance() {
        if (instance == null) {
            instance = new LoginStatistics();
        }
        return instance;
    }

    private LoginStatistics() {
    }

    /**
     * Lines are joined with CRLF, so adding "a" and then "b" leaves "a\r\nb".
     */
    public void addLog(LoginAction action, String log) {
        if (pendingLogs.containsKey(action)) {
            StringBuilder builder = new StringBuilder(pendingLogs.get(action));
            builder.append("\r\n").append(log);
            pendingLogs.put(action, builder.toString());
        } else {
            pendingLogs.put(action, log);
        }
    }

    public String popLog(LoginAction action) {
        return pendingLogs.remove(action);
    }

    public void flushLog(LoginAction action) {
        String log = pendingLogs.remove(action);
        // Nothing is sent when an action has no pending text or empty pending text, and the buffer
        // is emptied either way.
        if (TextUtils.isEmpty(log)) {
            return;
        }
        StringBuilder builder = new StringBuilder(actionName(action));
        builder.append("\r\n").append(log);
        RequestFactory service = RequestFactory.getInstance();
        service.createMonitorRequest(builder.toString());
    }

    private String actionName(LoginAction action) {
        // ActionLogin has no case, so it is reported as "unknow". A QQ flush of "a" sends
        // "QQLogin\r\na".
        String name = "unknow";
        switch (action) {
            case ActionQQLogin:
                name = "QQLogin";
                break;
            case ActionWeixinLogin:
                name = "WeixinLogin";
                break;
            case ActionYixinLogin:
                name = "YixinLogin";
                break;
            case ActionSinaLogin:
                name = "SinaLogin";
                break;
        }
        return name;
    }
}
