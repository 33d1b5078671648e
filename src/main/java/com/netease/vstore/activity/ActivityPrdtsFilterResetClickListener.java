/*
 * Calls ActivityPrdtsFilter.closeFilter with false when reset is tapped.
 */
package com.netease.vstore.activity;

import android.view.View;

/**
 * ActivityPrdtsFilter - 筛选页 - 重置
 */
class ActivityPrdtsFilterResetClickListener implements View.OnClickListener {
    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterResetClickListener(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        ActivityPrdtsFilter.closeFilter(filter, false);
    }
}
