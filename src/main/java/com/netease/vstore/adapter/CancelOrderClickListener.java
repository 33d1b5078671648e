/*
 * Forwards the clicked row's order to the fragment's confirmReceipt and leaves any dialog or
 * request to the fragment.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.OrderSummaryVO;

class CancelOrderClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;
    final OrderSummaryVO order;

    CancelOrderClickListener(OrderListAdapter _adapter, OrderSummaryVO _order)
    {
        adapter = _adapter;
        order =_order;
    }

    @Override
    public void onClick(View v)
    {
        adapter.fragment.confirmReceipt(order);
    }
}
