package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.DiscoverItemVO;
import com.netease.vstore.activity.ActivityPostDetail;
import com.netease.vstore.helper.LoadingHelper;

class DiscoverClickListener implements View.OnClickListener {
    final DiscoverAdapter.DiscoverViewHolder holder;
    final DiscoverAdapter adapter;

    DiscoverClickListener(DiscoverAdapter.DiscoverViewHolder holder, DiscoverAdapter a) {
        super();
        this.holder = holder;
        this.adapter = a;
    }

    @Override
    public void onClick(View v) {
        // The index from holder.getAdapterPosition() is used on adapter.items when it is a valid position. A null
        // entry at that index is skipped.
        int p = holder.getAdapterPosition();
        if (p < 0) {
            return;
        }
        DiscoverItemVO item = adapter.items.get(p);
        if (item != null) {
            ActivityPostDetail.start(adapter.context, item.id, true);
            // Runs after the detail screen is started, using the same item id.
            LoadingHelper.showTipWithAction("Find", "ToPost", item.id);
        }
    }
}
