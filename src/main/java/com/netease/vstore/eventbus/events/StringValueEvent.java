package com.netease.vstore.eventbus.events;

/**
 * Wraps one String value, which is null if the constructor is given null.
 */
public class StringValueEvent {
    public String value;

    public StringValueEvent(String value){
        this.value = value;
    }
}
