/*
 * Applies a fans-list page to ActivityFansList. On success it replaces or extends the fans list,
 * updates the paging state and the adapter, then tells loadHelper whether more pages exist and
 * whether the list is empty. On error it clears the load-more flag and hands the error to
 * loadHelper.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.FansListVO;
import com.netease.service.network.RequestCallback;

import java.util.Collections;

class FansListCallback implements RequestCallback<FansListVO> {
    final ActivityFansList activity;

    FansListCallback(ActivityFansList activityFansList) {
        activity = activityFansList;
    }

    @Override
    public void onSuccess(FansListVO vo) {
        boolean hasMore = true;
        activity.dismissProgress();
        // With a null list, hasNext and nextId keep their old values, but setResultWithFlag still gets
        // vo.nextId.
        if (vo.list != null) {
            // A refresh (loadingMore false) starts over, while a load-more appends; for example,
            // 20 fans already shown plus a page of 10 gives 30.
            if (!activity.loadingMore) {
                activity.fans.clear();
            }
            Collections.addAll(activity.fans, vo.list);
            activity.hasNext = vo.hasNext;
            activity.nextId = vo.nextId;
            activity.adapter.setFans(activity.fans);
        }
        // Only hasNext == 1 means another page exists; 0 or any other value ends paging.
        if (activity.hasNext != 1) {
            hasMore = false;
        }
        // The list counts as empty when the adapter holds no fan.
        activity.loadHelper.setResultWithFlag(hasMore, vo.nextId, activity.adapter.getItemCount() == 0);
        // Cleared last so that FansListLoadMoreListener can start the next page.
        activity.loadingMore = false;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.loadingMore = false;
        activity.dismissProgress();
        activity.loadHelper.onResultReceived(activity, activity.adapter.getItemCount() == 0, errorCode, errorMsg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
