package com.netease.vstore.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Sale groups stay open: a tapped group header is only remembered.
 */
class GroupClickHandler implements ExpandableListView.OnGroupClickListener {
    final ActivityBrandDetail activity;

    GroupClickHandler(ActivityBrandDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.lastPoGroupIndex = groupPosition;
        return true;
    }
}
