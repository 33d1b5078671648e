package com.netease.vstore.eventbus.events;

/**
 * Holds no data, so posting an instance signals by type alone.
 */
public class LogoutEvent {
}
