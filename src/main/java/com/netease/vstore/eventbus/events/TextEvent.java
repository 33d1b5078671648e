package com.netease.vstore.eventbus.events;

/**
 * Carries a single String text supplied to the constructor.
 */
public class TextEvent {
    public String text;

    public TextEvent(String text){
        this.text = text;
    }
}
