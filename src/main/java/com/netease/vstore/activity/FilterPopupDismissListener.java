/*
 * When the watched popup window closes, runs the activity's toggle animation and marks the label
 * of the fourth child of orderTab as selected, so orderTab needs at least four children, each
 * holding an R.id.tag TextView.
 */
package com.netease.vstore.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    final ActivityBrandPrdtList activity;

    FilterPopupDismissListener(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onDismiss() {
        this.activity.toggleAnimation();
        this.activity.setTabTextSelected((TextView) this.activity.orderTab.getChildAt(3).findViewById(R.id.tag), true);
    }
}
