/*
 * Starts paying for the row's order: logs a tip, sends the order id and pay channel with
 * OrderCommitCallback as the receiver, and shows a loading dialog that those callbacks later hide.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.LoadingHelper;

class PayOrderClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;
    final OrderSummaryVO order;

    PayOrderClickListener(OrderListAdapter _adapter, OrderSummaryVO _order)
    {
        adapter = _adapter;
        order = _order;
    }

    @Override
    public void onClick(View v)
    {
        LoadingHelper.showTip(adapter.getListName(), "OrderListToPay");
        RequestFactory.getInstance().createCounterRequest(adapter.commitCallback, order.orderId,
                order.payChannel);
        adapter.fragment.showLoadingDialog(true);
    }
}
