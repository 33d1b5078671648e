/*
 * Opens the coupon detail screen for a tapped row after calling LoadingHelper.showTip.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.CouponVO;
import com.netease.vstore.activity.ActivityCouponDetail;
import com.netease.vstore.helper.LoadingHelper;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponFragment fragment;

    CouponItemClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits at position getCount(), so with 10 coupons a tap on position 10 is
        // ignored here, as are negative positions.
        if (position < 0 || position >= fragment.adapter.getCount())
            return;
        LoadingHelper.showTip("CouponList", "ToCouponDetail");
        CouponVO coupon = (CouponVO) fragment.adapter.getItem(position);
        ActivityCouponDetail.start(fragment.getActivity(), coupon);
    }
}
