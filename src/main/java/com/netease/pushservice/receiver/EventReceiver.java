package com.netease.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventListener;

/**
 * Hands a push service broadcast to its listener. A system receiver answers broadcasts whose
 * "action" extra names its event type; a topic receiver answers replies whose "topic" extra is
 * its request identifier. The reply carries "success" and, on failure, "message".
 */
public class EventReceiver extends BroadcastReceiver {
    private EventListener listener;
    private String topic;
    private String action;

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean match = topic != null ? topic.equals(intent.getStringExtra("topic"))
                : action != null && action.equals(intent.getStringExtra("action"));
        if (match && listener != null) {
            listener.processEvent(new Event(intent.getBooleanExtra("success", true), intent.getStringExtra("message")));
        }
    }
}
