/*
 * Receives the Event built from each push service broadcast matched by an EventReceiver.
 */
package com.netease.pushservice.event;

public interface EventListener {
    void processEvent(Event event);
}
