/*
 * Scrolls the person home list back to the top. When the first visible item is past 3, it jumps to
 * item 3 first, so the smooth scroll covers at most three items. From item 40 it jumps to 3 and
 * then glides up; from item 2 it glides straight up.
 */
package com.netease.vstore.fragment;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final FragmentPersonHomePage owner;

    ScrollToTopClickListener(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.layoutManager.findFirstVisibleItemPosition() > 3) {
            owner.layoutManager.scrollToPositionWithOffset(3, 0);
        }
        owner.recyclerView.smoothScrollToPosition(0);
    }
}
