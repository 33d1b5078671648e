package com.netease.vstore.activity;

import android.view.View;

class BrandTabClickListener implements View.OnClickListener {
    final ActivityBrandPrdtList activity;

    BrandTabClickListener(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onClick(View view) {
        // Passes 0 to the recycler view. The clicked view is not used.
        this.activity.recyclerView.a(0);
    }
}
