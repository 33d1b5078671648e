/*
 * Empty interface with no methods, so it declares no behavior for implementers.
 */
package com.netease.vstore.eventbus;

public interface IEventSubscriber {
}
