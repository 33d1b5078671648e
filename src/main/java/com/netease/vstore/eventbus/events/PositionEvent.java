package com.netease.vstore.eventbus.events;

/**
 * Carries one int position, set by the only constructor.
 */
public class PositionEvent {
    public int position;

    public PositionEvent(int position){
        this.position = position;
    }
}
