/*
 * Shows the products of the first recommendation group. Success clears isLoading and isEnd and
 * then either shows the empty state or installs a new adapter. An error shows a network error, a
 * load error or a toast; the flags it leaves decide which tip the next pull-to-refresh shows.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.RecmPrdtGroupVO;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.adapter.RecmPrdtAdapter;

/**
 * ActivityRecmPrdtList - 推荐列表加载
 */
class ActivityRecmPrdtListLoadCallback implements RequestCallback<RecmPrdtGroupVO[]> {
    final ActivityRecmPrdtList list;

    ActivityRecmPrdtListLoadCallback(ActivityRecmPrdtList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(RecmPrdtGroupVO[] response) {
        list.isLoading = false;
        list.isEnd = false;
        list.ptrLayout.hideLoading();
        list.ptrLayout.showContent();
        // Only response[0] is used, so an empty first group shows the empty state even if later
        // groups have products.
        if (response == null || response.length == 0 || response[0].prdtList == null ||
            response[0].prdtList.length == 0
            ) {
            list.ptrLayout.showEmpty();
        } else {
            list.adapter = new RecmPrdtAdapter();
            list.adapter.setItems(response[0].prdtList);
            list.listView.setAdapter(list.adapter);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        list.ptrLayout.hideLoading();
        if (errCode == -10000) { //网络不可用
            list.ptrLayout.showNetworkError();
            // isLoading stays true after a network error, so the refresh handler shows the
            // reconnect tip next time.
            list.isLoading = true;
        } else {
            list.isLoading = false;
            if (list.adapter == null || list.adapter.getCount() == 0) {
                list.ptrLayout.showLoadError();
                // isEnd is set only when nothing is shown, and it makes the next pull show the
                // reload tip.
                list.isEnd = true;
            } else {
                DialogToastUtil.showFailureToast(list, errMsg);
            }
        }
    }

    @Override
    public Object getTag() {
        return list;
    }
}
