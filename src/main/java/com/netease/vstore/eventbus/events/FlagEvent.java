package com.netease.vstore.eventbus.events;

/**
 * Holds one public boolean, set by its single constructor.
 */
public class FlagEvent {
    public boolean flag;

    public FlagEvent(boolean flag){
        this.flag = flag;
    }
}
