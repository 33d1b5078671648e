package com.netease.vstore.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.FollowVO;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMyFollowsList activity;

    FollowItemClickListener(ActivityMyFollowsList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row has no shop behind it. A follow carries the shop owner's user id, as the
        // follow request takes it.
        if (position < activity.followsAdapter.getCount()) {
            FollowVO follow = activity.followsAdapter.getItem(position);
            ActivityHomePage.start(activity, follow.id, null, 1);
        }
    }
}
