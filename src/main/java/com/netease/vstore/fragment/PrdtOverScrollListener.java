/*
 * When the image pager is scrolled past its end, opens the product's detail web page with the
 * slide-in animation, as a swipe up or a click on the detail entry does. It does nothing until the
 * product has loaded.
 */
package com.netease.vstore.fragment;

import com.netease.vstore.activity.ActivityPrdtDetailWebView;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.VerticalViewPager2;
import com.neteaseyx.paopao.R;

class PrdtOverScrollListener implements VerticalViewPager2.OverScrollListener {
    final PrdtDetailFragment owner;

    PrdtOverScrollListener(PrdtDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOverScroll() {
        if (owner.product != null) {
            LoadingHelper.showTip("ProductDetail", "ToMoreProductInformation1");
            ActivityPrdtDetailWebView.startWithUrl(owner.activity, owner.product.detailURL);
            owner.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_still);
        }
    }
}
