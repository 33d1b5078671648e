package com.netease.vstore.activity;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.meta.PoVOList;

import java.util.Arrays;

/**
 * The sales to come replace the preview's groups, all unfolded; the show animation follows once the
 * screen is on.
 */
class TransactionHandler extends ProtocolListener {
    final ActivityAdvance activity;

    TransactionHandler(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestDone(int requestId, Object data) {
        if (!(data instanceof PoVOList)) {
            return;
        }
        PoVOList page = (PoVOList) data;
        activity.poGroups.clear();
        if (page.list != null) {
            activity.poGroups.addAll(Arrays.asList(page.list));
        }
        activity.adapter.notifyDataSetChanged();
        activity.tagListView.expandAllGroups();
        activity.isLoaded = true;
        if (activity.isResumed) {
            activity.postShowAnimation();
        }
    }
}
