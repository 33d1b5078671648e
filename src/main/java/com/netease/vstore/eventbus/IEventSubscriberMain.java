/*
 * Interface without methods, so implementing it obliges a class to nothing.
 */
package com.netease.vstore.eventbus;

public interface IEventSubscriberMain {
}
