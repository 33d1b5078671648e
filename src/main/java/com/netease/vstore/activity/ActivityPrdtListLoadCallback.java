/*
 * Applies a loaded page to ActivityPrdtList. It updates share info, a one-time title, the
 * favourite state, the filter and the products. It then copies the paging state from the response
 * and enables load-more only when hasNext is 1.
 */
package com.netease.vstore.activity;

import android.text.TextUtils;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.PrdtListVO;

/**
 * ActivityPrdtList - 商品列表加载
 */
class ActivityPrdtListLoadCallback implements RequestCallback<PrdtListVO> {
    final ActivityPrdtList list;

    ActivityPrdtListLoadCallback(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(PrdtListVO response) {
        list.dismissProgress();
        ActivityPrdtList.updateShare(list, response.shareInfo);
        // hasShopName stops later pages from replacing the first non-empty title.
        if (!list.hasShopName && !TextUtils.isEmpty(response.title)) {
            list.hasShopName = true;
            list.setTitle(response.title);
        }
        // Only when idType is 1 does isFavorite overwrite query.limit, which the favourite button
        // reads.
        if (list.idType == 1) {
            list.query.limit = response.isFavorite;
        }
        list.releaseCache();
        ActivityPrdtList.updateFilter(list, response.filter);
        ActivityPrdtList.showLoadedPrdts(list, response.list);
        list.query.startOffset = response.hasNext;
        list.query.page = response.nextPageIndex;

        // The empty flag is computed after showLoadedPrdts, so it counts the items from this page.
        list.pageHelper.setResultCodeWithFlag(response.hasNext == 1, response.nextPageIndex, list.adapter.getItemCount() == 0);
        list.prdtListFragment.getContainer().setLoadMoreEnabled(list.query.startOffset == 1);
        list.prdtListFragment.getContainer().onLoadComplete();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        list.pageHelper.onResultReceived(list, list.adapter.getItemCount() == 0, errCode, errMsg);
    }

    @Override
    public Object getTag() {
        return list;
    }
}
