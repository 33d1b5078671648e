package com.netease.vstore.activity;

import android.view.View;

/**
 * The back-to-top image scrolls the sales preview back to its first row.
 */
class ImageClickListener implements View.OnClickListener {
    final ActivityAdvance activity;

    ImageClickListener(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tagListView.scrollToTop();
    }
}
