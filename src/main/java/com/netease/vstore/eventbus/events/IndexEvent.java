package com.netease.vstore.eventbus.events;

/**
 * Carries one int index, given at construction and publicly writable.
 */
public class IndexEvent {
    public int index;

    public IndexEvent(int index){
        this.index = index;
    }
}
