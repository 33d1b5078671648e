/*
 * Single-flag event that the login code here posts with false on failure or cancel.
 */
package com.netease.vstore.eventbus.events;

public class BooleanEvent {
    public boolean flag;

    public BooleanEvent(boolean flag){
        this.flag = flag;
    }
}
