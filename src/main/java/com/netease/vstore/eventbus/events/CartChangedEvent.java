/*
 * Carries no data, so only its type conveys the signal.
 */
package com.netease.vstore.eventbus.events;

public class CartChangedEvent {
}
