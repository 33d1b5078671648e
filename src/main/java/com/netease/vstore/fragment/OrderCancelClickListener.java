/*
 * Confirm action of the delete dialog for one order. It closes the dialog if it is showing and
 * shows the busy message through the delayed loading dialog. It then sends a request for
 * summary.orderId, which deleteCallback answers.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.service.request.RequestFactory;
import com.neteaseyx.paopao.R;

class OrderCancelClickListener implements View.OnClickListener {
    final FragmentOrderList owner;
    final OrderSummaryVO summary;

    OrderCancelClickListener(FragmentOrderList owner, OrderSummaryVO summary) {
        this.owner = owner;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        if (owner.deleteDialog.isShowing()) {
            owner.deleteDialog.dismiss();
            owner.deleteDialog = null;
        }
        owner.showMessage(R.string.busy);
        RequestFactory.getInstance().createItemRequest(owner.deleteCallback, summary.orderId);
    }
}
