/*
 * Empty interface declaring no methods, so implementing it requires nothing.
 */
package com.netease.vstore.eventbus;

public interface IEventSubscriberAsync {
}
