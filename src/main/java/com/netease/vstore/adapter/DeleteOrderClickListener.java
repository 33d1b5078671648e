/*
 * Logs a delete tip and asks the owning fragment to show its delete dialog for this row's order;
 * no request is sent from here.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.vstore.helper.LoadingHelper;

class DeleteOrderClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;
    final OrderSummaryVO order;

    DeleteOrderClickListener(OrderListAdapter _adapter, OrderSummaryVO _order)
    {
        adapter = _adapter;
        order = _order;
    }

    @Override
    public void onClick(View v)
    {
        LoadingHelper.showTip("AllOrderList", "DeleteOrder");
        adapter.fragment.showDeleteDialog(order);
    }
}
