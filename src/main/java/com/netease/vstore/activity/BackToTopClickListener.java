/*
 * On click, scrolls the post detail list back to the top and hides the back-to-top button.
 */
package com.netease.vstore.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

class BackToTopClickListener implements View.OnClickListener {
    final ActivityPostDetail activity;
    final ImageView backToTopButton;

    BackToTopClickListener(ActivityPostDetail activity, ImageView imageView) {
        this.activity = activity;
        this.backToTopButton = imageView;
    }

    @Override
    public void onClick(View v) {
        LinearLayoutManager mgr = (LinearLayoutManager) this.activity.detailRecyclerView.getLayoutManager();
        // Past position 5 the list first jumps to 5, so the smooth scroll animates only a few
        // rows. From position 40 it snaps to 5, then glides to 0.
        if (mgr.findFirstVisibleItemPosition() > 5) {
            mgr.scrollToPosition(5);
        }
        this.activity.detailRecyclerView.smoothScrollToPosition(0);
        this.backToTopButton.setVisibility(8);
    }
}
