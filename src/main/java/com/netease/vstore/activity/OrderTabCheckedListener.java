package com.netease.vstore.activity;

import android.widget.CompoundButton;

/**
 * A checked order tab shows its page: the tab buttons are in page order.
 */
class OrderTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityMyOrders activity;

    OrderTabCheckedListener(ActivityMyOrders activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.orderPager.setCurrentItem(((android.view.ViewGroup) button.getParent()).indexOfChild(button));
        }
    }
}
