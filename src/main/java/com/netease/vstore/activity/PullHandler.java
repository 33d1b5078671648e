package com.netease.vstore.activity;

import com.netease.service.protocol.ProtocolManager;
import com.netease.vstore.view.expanablelistview.TagListView;
import com.netease.vstore.view.pull.OnBrandPullListener;

/**
 * A refresh asks again for the sales that are about to start (getPOList, not online); the preview
 * has one page.
 */
class PullHandler implements OnBrandPullListener {
    final ActivityAdvance activity;

    PullHandler(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(TagListView refreshView) {
        activity.resetShowPosition();
        ProtocolManager.getInstance().requestPoList(null, 0, 0);
    }

    @Override
    public void onPullUpToRefresh(TagListView refreshView) {
    }
}
