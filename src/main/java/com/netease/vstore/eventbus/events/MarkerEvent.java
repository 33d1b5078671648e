package com.netease.vstore.eventbus.events;

/**
 * Empty class with no fields or methods beyond the default constructor.
 */
public class MarkerEvent {
}
