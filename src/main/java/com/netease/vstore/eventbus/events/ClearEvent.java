/*
 * Event without fields, whose type alone carries the signal.
 */
package com.netease.vstore.eventbus.events;

public class ClearEvent {
}
