package com.netease.vstore.eventbus.events;

/**
 * Holds a code and a success flag; the false initializer is always overwritten, since the single
 * constructor assigns success.
 */
public class ResultEvent {
    public int code;
    public boolean success = false;

    public ResultEvent(int code, boolean success){
        this.code = code;
        this.success = success;
    }
}
