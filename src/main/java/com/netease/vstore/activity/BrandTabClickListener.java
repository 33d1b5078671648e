package com.netease.vstore.activity;

import android.view.View;

class BrandTabClickListener implements View.OnClickListener {
    final ActivityBrandPrdtList activity;

    BrandTabClickListener(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onClick(View view) {
        // Scrolls the recycler view back to position 0. The clicked view is not used.
        this.activity.recyclerView.scrollToPosition(0);
    }
}
