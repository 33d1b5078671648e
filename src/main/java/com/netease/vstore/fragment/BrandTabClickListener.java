/*
 * Switches the person home page to tab 1003 on click and passes the new tab to the adapter;
 * clicking the tab that is already active does nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;

class BrandTabClickListener implements View.OnClickListener {
    final FragmentPersonHomePage owner;

    BrandTabClickListener(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentTab != 1003) {
            owner.selectTab(1003);
            owner.adapter.setTabType(owner.currentTab);
        }
    }
}
