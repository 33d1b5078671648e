/*
 * Opens ActivityPrdtsFilter, passing the current search parameters under "prdtList" and a
 * filter_type of 2.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.transfer.IntentBuilder;

class FilterOpenClickListener implements View.OnClickListener {
    final ActivitySearchPrdtList2 activity;

    FilterOpenClickListener(ActivitySearchPrdtList2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentBuilder builder = new IntentBuilder(activity);
        builder.putExtra("prdtList", activity.searchParams);
        // filter_type is set on the builder's underlying intent, next to the extra added through
        // putExtra.
        builder.getIntent().putExtra("filter_type", 2);
        builder.startActivity(activity, ActivityPrdtsFilter.class, 0);
    }
}
