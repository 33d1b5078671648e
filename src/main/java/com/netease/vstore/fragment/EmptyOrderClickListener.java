/*
 * Button action for the empty order list state. It posts a PositionEvent for position 0 and
 * restarts the home activity with clear-top. The fragment is reached through the OrderListCallback
 * that created this listener.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.eventbus.events.PositionEvent;

import de.greenrobot.event.EventBus;

class EmptyOrderClickListener implements View.OnClickListener {
    final OrderListCallback owner;

    EmptyOrderClickListener(OrderListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new PositionEvent(0));
        ActivityHome.startClearTop(owner.owner.getActivity());
    }
}
