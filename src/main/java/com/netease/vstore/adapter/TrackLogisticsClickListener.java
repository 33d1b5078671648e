/*
 * Logs a logistics tip, then opens the order's delivery URL in the custom web view, titled with
 * the track-button string and started from the fragment's context rather than the clicked view's.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.vstore.activity.ActivityCustomWebView;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class TrackLogisticsClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;
    final OrderSummaryVO order;

    TrackLogisticsClickListener(OrderListAdapter _adapter, OrderSummaryVO _order)
    {
        adapter = _adapter;
        order = _order;
    }

    @Override
    public void onClick(View v)
    {
        LoadingHelper.showTip("AllOrderList", "ToOrderLogistics");
        String title = adapter.fragment.getContext().getString(R.string.orders_button_track);
        ActivityCustomWebView.startWithBackAndToken(adapter.fragment.getContext(),
                order.deliverURL, title);
    }
}
