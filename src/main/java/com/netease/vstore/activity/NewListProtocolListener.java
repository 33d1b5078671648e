/*
 * Protocol listener for the new-sales list. It acts only while the activity's loading flag is set,
 * as LoadingListener sets it before each request. It flattens the reply's groups into the
 * summaries list and switches the pull list between content, empty and error views.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.meta.CommonError;
import com.netease.service.protocol.meta.PoGroupVO;
import com.netease.service.protocol.meta.PoVOList;

import java.util.Arrays;

/**
 * A page of sales replaces the list; an empty page shows the no-content note, a failure the retry
 * note.
 */
class NewListProtocolListener extends ProtocolListener {
    final ActivityNewList activity;

    NewListProtocolListener(ActivityNewList activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestDone(int requestId, Object data) {
        // Replies of another type, or arriving while no load is pending, leave the list and flags
        // as they are.
        if (!(data instanceof PoVOList) || !activity.loading) {
            return;
        }
        PoVOList page = (PoVOList) data;
        activity.loading = false;
        // Only a hasNext of 0 marks the last page.
        activity.noMore = page.hasNext == 0;
        activity.lastRefreshTime = System.currentTimeMillis();
        // Groups are flattened in order. For example, groups of 2 and 3 sales give 5 summaries,
        // and a group with a null poList adds none.
        activity.summaries.clear();
        if (page.list != null) {
            for (PoGroupVO group : page.list) {
                if (group.poList != null) {
                    activity.summaries.addAll(Arrays.asList(group.poList));
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.loadingHelper.hideLoading();
        if (activity.summaries.isEmpty()) {
            activity.pullListView.f();
        } else {
            activity.pullListView.e();
        }
    }

    @Override
    public void onRequestError(int requestId, CommonError error) {
        // An error counts only for a pending load, so an error arriving after a finished load
        // changes nothing.
        if (activity.loading) {
            activity.loading = false;
            activity.loadingHelper.hideLoading();
            activity.pullListView.showLoadError();
        }
    }
}
