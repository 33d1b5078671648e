/*
 * Scrolls the follows list back to its first row and hides the back-to-top button.
 */
package com.netease.vstore.activity;

import android.view.View;

class FollowsBackToTopClickListener implements View.OnClickListener {
    final ActivityMyFollowsList activity;

    FollowsBackToTopClickListener(ActivityMyFollowsList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.followsListView.setSelection(0);
        // Hidden at once; FollowsLoadMoreListener shows it again when scrolling reaches its
        // threshold.
        activity.backToTopButton.setVisibility(View.GONE);
    }
}
