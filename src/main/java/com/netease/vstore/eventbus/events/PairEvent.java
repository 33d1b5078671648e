package com.netease.vstore.eventbus.events;

/**
 * Two public strings that stay null until assigned, since no constructor sets them.
 */
public class PairEvent {
    public String first;
    public String second;
}
