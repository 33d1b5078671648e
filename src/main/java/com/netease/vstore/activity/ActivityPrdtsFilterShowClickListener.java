/*
 * Makes the filter screen's mask view visible on tap; this listener never hides it.
 */
package com.netease.vstore.activity;

import android.view.View;

/**
 * ActivityPrdtsFilter - 筛选页 - 点击打开
 */
class ActivityPrdtsFilterShowClickListener implements View.OnClickListener {
    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterShowClickListener(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        filter.maskView.setVisibility(View.VISIBLE);
    }
}
