package com.netease.pushservice.core;

/**
 * Kinds of requests sent to the push service; each request identifier starts with its kind.
 */
public enum MessageType {
    register,
    bind,
    cancel_bind,
    ordinary,
    reportInfo
}
