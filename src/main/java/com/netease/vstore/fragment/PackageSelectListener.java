/*
 * Handles a package chosen from an order's package popup. The position indexes summary.packages,
 * so the popup's rows must match that array in order. The receipt dialog opens for that order and
 * package, and then the popup closes.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.service.protocol.meta.PackageVO;

class PackageSelectListener implements AdapterView.OnItemClickListener {
    final FragmentOrderList owner;
    final OrderSummaryVO summary;

    PackageSelectListener(FragmentOrderList owner, OrderSummaryVO summary) {
        this.owner = owner;
        this.summary = summary;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PackageVO packageVO = summary.packages[position];
        owner.showReceiptDialog(summary.orderId, packageVO.packageId);
        owner.packagePopup.dismiss();
    }
}
