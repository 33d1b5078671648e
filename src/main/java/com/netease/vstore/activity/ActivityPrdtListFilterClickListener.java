/*
 * Opens ActivityPrdtsFilter for this list, passing the current query, poId, idType and a
 * filter_type of 1 as intent extras.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.transfer.IntentBuilder;

/**
 * ActivityPrdtList - 筛选按钮点击事件
 */
class ActivityPrdtListFilterClickListener implements View.OnClickListener {

    final ActivityPrdtList list;

    ActivityPrdtListFilterClickListener(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        IntentBuilder intent = new IntentBuilder(list);
        // The query goes through IntentBuilder.putExtra, and the plain values go straight onto the
        // underlying Intent.
        intent.putExtra("prdtList", list.query);
        intent.getIntent().putExtra("poId", list.poId);
        intent.getIntent().putExtra("type", list.idType);
        intent.getIntent().putExtra("filter_type", 1);
        intent.startActivity(list, ActivityPrdtsFilter.class, 0);
    }
}
