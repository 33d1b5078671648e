package com.netease.pushservice.event;

/**
 * Kinds of push events. The connection-state kinds arrive as broadcasts from the push service,
 * SERVICE_BIND and SERVICE_UNBOUND come from the binding, and the rest name the requests sent.
 */
public enum EventType {
    SERVICE_CONNECT,
    SERVICE_DISCONNECT,
    SERVICE_CONNECT_FAILED,
    SERVICE_SEND_FAILED,
    SERVICE_HEARTBEAT_FAILED,
    SERVICE_BIND,
    SERVICE_UNBOUND,
    REGISTER,
    BIND_ACCOUNT,
    CANCEL_BIND_ACCOUNT,
    SEND_MESSAGE,
    REPORT_INFORMATION,
    OFFLINE_MESSAGE
}
