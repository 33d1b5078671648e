/*
 * Opens the product detail for a tapped cell of the followed-products grid.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vstore.activity.ActivityPrdtDetail;

/**
 * A tapped product opens its detail.
 */
class FollowsItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPrdtFollows fragment;

    FollowsItemClickListener(FragmentPrdtFollows fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.prdts directly, with no header rows taken off; positions
        // out of range are ignored.
        if (position >= 0 && position < fragment.prdts.size()) {
            ActivityPrdtDetail.startWithPrdtId(fragment.getActivity(), fragment.prdts.get(position).prdtId);
        }
    }
}
