/*
 * Carries no data; MutativeUnitListLoader.loadUnits posts it on the default EventBus.
 */
package com.netease.vstore.transfer;

public class ProductListChangedEvent {
    // 已加载的商品列表发生改动后发出的事件。
    public ProductListChangedEvent() {
    }
}
