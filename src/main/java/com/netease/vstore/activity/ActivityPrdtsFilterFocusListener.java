/*
 * Shows the mask view whenever the watched view gains focus. Losing focus leaves the mask
 * unchanged.
 */
package com.netease.vstore.activity;

import android.view.View;

/**
 * ActivityPrdtsFilter - 筛选页 - Focus事件
 */
class ActivityPrdtsFilterFocusListener implements View.OnFocusChangeListener {
    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterFocusListener(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            filter.maskView.setVisibility(View.VISIBLE);
        }
    }
}
