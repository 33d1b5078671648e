/*
 * Handles taps on a sale row in the brand detail's expandable list.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.netease.service.protocol.meta.PoSummaryVO;

/**
 * A tapped sale opens its product list.
 */
class BrandChildClickHandler implements ExpandableListView.OnChildClickListener {
    final ActivityBrandDetail activity;

    BrandChildClickHandler(ActivityBrandDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The tapped group and child indexes are stored on the activity before the product list
        // opens.
        activity.lastPoGroupIndex = groupPosition;
        activity.selectedChildIndex = childPosition;
        // The adapter's child at this position must be a PoSummaryVO, or the cast throws.
        PoSummaryVO po = (PoSummaryVO) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        ActivityBrandPrdtList.start(activity, po.poId);
        // Returning true marks the click as handled.
        return true;
    }
}
