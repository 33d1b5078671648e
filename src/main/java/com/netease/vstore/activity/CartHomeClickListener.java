/*
 * Posts a PositionEvent for position 0 on the default EventBus, then goes back to ActivityHome
 * from the cart through startClearTop.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.eventbus.events.PositionEvent;

class CartHomeClickListener implements View.OnClickListener {
    final ActivityCart cart;

    CartHomeClickListener(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new PositionEvent(0));
        ActivityHome.startClearTop(cart);
    }
}
