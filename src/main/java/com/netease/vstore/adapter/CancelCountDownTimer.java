/*
 * Counts down the unpaid time shown on one order row and, when the time runs out, marks the order
 * canceled, disables the row and redraws its price and buttons through the owning adapter.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.util.countdown.CountdownTimer;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.ViewUtil;
import com.neteaseyx.paopao.R;

class CancelCountDownTimer extends CountdownTimer
{
    final OrderListAdapter adapter;
    final long initialSeconds;
    final Context context;
    final OrderListAdapter.OrderViewHolder holder;
    final OrderSummaryVO order;
    final ViewGroup group;
    /**
     * Decremented once per tick, so it tracks seconds only when the tick interval is one second.
     */
    private long remainingSeconds;

    CancelCountDownTimer(OrderListAdapter _adapter, long millisInFuture, long countDownInterval, long _seconds,
            Context _context, OrderListAdapter.OrderViewHolder _holder, OrderSummaryVO _order, ViewGroup _group)
    {
        super(millisInFuture, countDownInterval);
        adapter = _adapter;
        initialSeconds = _seconds;
        context = _context;
        holder = _holder;
        order = _order;
        group = _group;
        remainingSeconds = _seconds;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // With 120 starting seconds, the first tick shows 119.
        remainingSeconds--;
        String state = OrderUtils.getStateText(0, remainingSeconds, context);
        holder.stateView.setText(Html.fromHtml(state));
    }

    @Override
    public void onFinish()
    {
        // The status changes before the adapter rebinds price and buttons, so both see the new
        // state.
        order.status = 21;
        holder.stateView.setText(Html.fromHtml(context.getResources().getString(R.string.orders_state_canceled)));
        adapter.bindPriceInfo(order, holder, context, false);
        ViewUtil.setEnabledRecursively(false, group);
        adapter.applyButtonVisibility(holder, order.buttonList);
    }
}
