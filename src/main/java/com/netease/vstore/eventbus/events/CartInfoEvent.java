/*
 * Event wrapping one CartInfo, set through the constructor and left public.
 */
package com.netease.vstore.eventbus.events;

import com.netease.service.protocol.meta.CartInfo;

public class CartInfoEvent {
    public CartInfo cartInfo;

    public CartInfoEvent(CartInfo cartInfo){
        this.cartInfo = cartInfo;
    }
}
