/*
 * Switches the person home page to tab 1001 on click and passes the new tab to the adapter;
 * clicking the active tab does nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;

class PostTabClickListener implements View.OnClickListener {
    final FragmentPersonHomePage owner;

    PostTabClickListener(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentTab != 1001) {
            owner.selectTab(1001);
            owner.adapter.setTabType(owner.currentTab);
        }
    }
}
