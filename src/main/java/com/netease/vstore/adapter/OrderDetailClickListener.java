/*
 * Opens the order detail screen for the row's order, first logging a tip under the adapter's
 * current list name.
 */
package com.netease.vstore.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.vstore.activity.ActivityOrderDetail;
import com.netease.vstore.helper.LoadingHelper;

class OrderDetailClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;
    final OrderSummaryVO order;

    OrderDetailClickListener(OrderListAdapter _adapter, OrderSummaryVO _order)
    {
        adapter = _adapter;
        order = _order;
    }

    @Override
    public void onClick(View v)
    {
        LoadingHelper.showTip(adapter.getListName(), "ToOrderDetail");
        Intent intent = new Intent(v.getContext(), ActivityOrderDetail.class);
        // The id travels only as an extra under this key string, and the screen is started through
        // the fragment rather than the clicked view's context.
        intent.putExtra("com.netease.VsConstants.OrderKeys.Id", order.orderId);
        adapter.fragment.startActivity(intent);
    }
}
