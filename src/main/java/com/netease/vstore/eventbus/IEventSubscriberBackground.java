/*
 * Declares no methods, so an implementing class gains no behavior from it.
 */
package com.netease.vstore.eventbus;

public interface IEventSubscriberBackground {
}
