/*
 * Click handler for the welcome pager's enter action; the adapter runs onEnter first, then
 * ActivityWelcome sets up its title bar.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.adapter.WelcomePagerAdapter;

class WelcomeAdapterClickListener implements View.OnClickListener {

    final ActivityWelcome welcome;

    final WelcomePagerAdapter adapter;

    WelcomeAdapterClickListener(ActivityWelcome welcome, WelcomePagerAdapter adapter) {
        this.welcome = welcome;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onEnter();
        welcome.initTitleBar();
    }
}
