/*
 * Turns a tapped address row into the manager's result by passing the row id, converted from long
 * to a string, to finishWithAddress.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 收货地址 - 单条的点击事件
 */
class ActivityAddressItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAddressManager manager;

    ActivityAddressItemClickListener(ActivityAddressManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        manager.finishWithAddress(String.valueOf(id));
    }
}
