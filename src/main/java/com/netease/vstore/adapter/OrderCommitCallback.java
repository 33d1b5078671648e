/*
 * Handles the payment reply to the request sent by PayOrderClickListener. For pay channels 2 and 3
 * it caches the reply under order_commit_result and sends a follow-up request with the pay link to
 * payCallback, leaving the loading dialog up for PayResultCallback to close. Any other channel
 * closes loading and opens the pay link in a web view started through the fragment with request
 * code 9.
 */
package com.netease.vstore.adapter;

import android.app.AlertDialog;

import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.RequestFactory;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.activity.ActivityPayWebView;
import com.neteaseyx.paopao.R;

class OrderCommitCallback implements RequestCallback<OrderCommit>
{
    final OrderListAdapter adapter;
    /**
     * Holds the error dialog so PayDialogDismissListener can close it.
     */
    AlertDialog dialog;

    OrderCommitCallback(OrderListAdapter _adapter)
    {
        adapter = _adapter;
    }

    @Override
    public void onSuccess(OrderCommit result)
    {
        if (result.payChannel == 2 || result.payChannel == 3)
        {
            CacheManager.getInstance().put("order_commit_result", result);
            RequestFactory.getInstance().sendContactRequest(adapter.payCallback, result.payLink);
        }
        else
        {
            adapter.fragment.hideLoading();
            String title = adapter.fragment.getString(R.string.order_pay_title);
            ActivityPayWebView.startPay(adapter.fragment, result.payLink, title, result, 9);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage)
    {
        adapter.fragment.hideLoading();
        // Error 10022 gets a dialog that stays until tapped; all other errors get a toast.
        if (errorCode == 10022)
        {
            dialog = DialogToastUtil.createSingleButtonDialog(adapter.fragment.getContext(),
                    errorMessage, R.string.confirm, new PayDialogDismissListener(this));
            dialog.show();
        }
        else
        {
            DialogToastUtil.showFailureToast(adapter.fragment.getContext(), errorMessage);
        }
    }

    @Override
    public Object getTag()
    {
        return adapter.fragment;
    }
}
