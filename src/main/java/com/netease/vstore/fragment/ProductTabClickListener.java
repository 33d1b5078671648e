/*
 * Switches the person home page to tab 1002 on click and passes the new tab to the adapter;
 * clicking the active tab does nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;

class ProductTabClickListener implements View.OnClickListener {
    final FragmentPersonHomePage owner;

    ProductTabClickListener(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentTab != 1002) {
            owner.selectTab(1002);
            owner.adapter.setTabType(owner.currentTab);
        }
    }
}
