package com.netease.vstore.activity;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.meta.AppVOList;
import com.netease.service.protocol.meta.CommonError;

/**
 * Fills the app list from a delivered AppVOList; an empty list shows the no-app note and a failed
 * load the retry note.
 */
class AppMarketCallback extends ProtocolListener {
    final ActivityAppMarket activity;

    AppMarketCallback(ActivityAppMarket activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestDone(int requestId, Object data) {
        if (data instanceof AppVOList) {
            AppVOList apps = (AppVOList) data;
            activity.isRefreshing = false;
            activity.adapter.setItems(apps.list);
            if (activity.adapter.getCount() == 0) {
                activity.listView.f();
            } else {
                activity.listView.e();
            }
        }
    }

    @Override
    public void onRequestError(int requestId, CommonError error) {
        if (activity.isRefreshing) {
            activity.isRefreshing = false;
            activity.listView.showLoadError();
        }
    }
}
