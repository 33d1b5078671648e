package com.netease.service.protocol.meta;

/**
 * An error the old protocol layer hands its listeners: the server's or transport's code and text.
 */
public class CommonError {
    public int code;
    public String message;

    public CommonError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
