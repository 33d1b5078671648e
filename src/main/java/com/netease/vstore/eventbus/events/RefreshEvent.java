package com.netease.vstore.eventbus.events;

/**
 * Has no fields, so an instance communicates only through its class.
 */
public class RefreshEvent {
}
