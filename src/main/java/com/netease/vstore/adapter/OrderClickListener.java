/*
 * Hands the row's order to the fragment's showCancelDialog on click; the fragment decides what
 * happens next.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.OrderSummaryVO;

class OrderClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;
    final OrderSummaryVO order;

    OrderClickListener(OrderListAdapter _adapter, OrderSummaryVO _order)
    {
        adapter = _adapter;
        order = _order;
    }

    @Override
    public void onClick(View v)
    {
        adapter.fragment.showCancelDialog(order);
    }
}
