/*
 * Empty event class, so receivers can only react to its type.
 */
package com.netease.vstore.eventbus.events;

public class ExitEvent {
}
