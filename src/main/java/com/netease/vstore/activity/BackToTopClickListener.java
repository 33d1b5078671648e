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
        // Clicking always leads to the top.
        LinearLayoutManager mgr = (LinearLayoutManager) this.activity.postRecyclerView.getLayoutManager();
        if (mgr.l() > 5) {
            mgr.e(5);
        }
        this.activity.postRecyclerView.b(0);
        // The button is hidden at once rather than waiting for BackToTopVisibilityListener to see
        // position 0.
        this.backToTopButton.setVisibility(8);
    }
}
