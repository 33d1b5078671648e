/*
 * Receives the reply to the pay-link request sent by OrderCommitCallback. Success closes loading
 * and hands the returned string to OrderUtils.payAsync together with the adapter; failure closes
 * loading, marks the cached commit as not paid and opens the pay result screen.
 */
package com.netease.vstore.adapter;

import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.OrderUtils;
import com.netease.vstore.activity.ActivityPayResult;
import com.netease.vstore.cache.CacheManager;

class PayResultCallback implements RequestCallback<String>
{
    final OrderListAdapter adapter;

    PayResultCallback(OrderListAdapter _adapter)
    {
        adapter = _adapter;
    }

    @Override
    public void onSuccess(String payResult)
    {
        adapter.fragment.hideLoading();
        OrderUtils.payAsync(adapter.fragment.getActivity(), payResult, adapter);
    }

    @Override
    public void onError(int errorCode, String errorMessage)
    {
        adapter.fragment.hideLoading();
        // Relies on the entry that OrderCommitCallback cached before this request went out.
        OrderCommit commit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
        commit.paySuccess = 0;
        ActivityPayResult.start2(adapter.fragment.getContext());
    }

    @Override
    public Object getTag()
    {
        return adapter.fragment;
    }
}
