package com.netease.vstore.view;

import android.view.View;

/**
 * An order tab bar's listener told of every tap on a tab, a first tap and a repeated one alike,
 * under either name that a screen overrides.
 */
public abstract class OnOrderTabSelectListener implements TabBar.OnTabSelectListener {

    @Override
    public void onTabSelected(View tab, int index) {
        onTabSelect(tab, index);
    }

    @Override
    public void onTabReselected(View tab, int index) {
        onTabSelect(tab, index);
    }

    public void onTabSelect(View view, int position) {
        onOrderTabSelect(view, position);
    }

    public void onOrderTabSelect(View view, int position) {
    }
}
