/*
 * One public int that is 0 until assigned, since no constructor is declared.
 */
package com.netease.vstore.eventbus.events;

public class ValueEvent {
    public int value;
}
