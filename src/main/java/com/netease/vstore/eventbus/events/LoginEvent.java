package com.netease.vstore.eventbus.events;

/**
 * Event type with no fields, so its class is the whole message.
 */
public class LoginEvent {
}
