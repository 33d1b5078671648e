package com.netease.vstore.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a group's head is taken, so every group stays open.
 */
class CartGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FragmentHomeCart fragment;

    CartGroupClickListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
