/*
 * Adds up the person home list's vertical scroll in extraCount and uses it to place the title.
 * While item 0 is the first visible item, the title is placed at 0; otherwise it is placed at the
 * accumulated offset. The second argument is 288 on the current user's page and 190 on others.
 */
package com.netease.vstore.fragment;

import android.support.v7.widget.RecyclerView;

class HomeScrollListener extends RecyclerView.OnScrollListener {
    final FragmentPersonHomePage owner;

    HomeScrollListener(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Every delta is added, so the sum grows scrolling down and shrinks scrolling up; deltas
        // 40, 30 and -10 leave it at 60.
        owner.extraCount += dy;
        if (recyclerView.getChildAt(0) != null) {
            Math.abs(recyclerView.getChildAt(0).getTop());
        }
        if (owner.layoutManager.findFirstVisibleItemPosition() == 0) {
            if (owner.isCurrentUser()) {
                owner.setTitlePosition(0, 288);
            } else {
                owner.setTitlePosition(0, 190);
            }
        } else {
            if (owner.isCurrentUser()) {
                owner.setTitlePosition(owner.extraCount, 288);
            } else {
                owner.setTitlePosition(owner.extraCount, 190);
            }

        }
    }
}
