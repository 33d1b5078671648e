/*
 * Event carrying one int count, assigned by the only constructor.
 */
package com.netease.vstore.eventbus.events;

public class CountEvent {
    public int count;

    public CountEvent(int count){
        this.count = count;
    }
}
