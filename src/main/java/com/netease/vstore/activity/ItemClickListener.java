/*
 * Item click handler for the new-sales list that maps a tapped row to a sale summary and opens
 * that sale's product list.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A tapped sale opens its product list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityNewList activity;

    ItemClickListener(ActivityNewList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come first in the ListView's positions. For example, with 1 header, position
        // 3 is summaries index 2, and taps on headers or beyond the data fall out of range and are
        // ignored.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < activity.summaries.size()) {
            ActivityBrandPrdtList.start(activity, activity.summaries.get(index).poId);
        }
    }
}
