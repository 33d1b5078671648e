/*
 * Opens the product's detail web page when the user swipes up far enough on the detail scroll
 * view. Drag start and drag move are ignored.
 */
package com.netease.vstore.fragment;

import com.netease.vstore.activity.ActivityPrdtDetailWebView;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.ScrollTouchListener;
import com.neteaseyx.paopao.R;

class DetailScrollListener implements ScrollTouchListener.ScrollListener {
    final PrdtDetailFragment owner;

    DetailScrollListener(PrdtDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDragStart(float offset) {

    }

    @Override
    public void onDragMove(float offset) {

    }

    @Override
    public void onSwipeUp(float distance) {

        // Only a negative distance counts, and its size must be greater than scrollThreshold. With
        // a 134 px threshold, -150 opens the page, while -100 or +200 do nothing. Nothing happens
        // before the product has loaded.
        if (distance < 0 && Math.abs(distance) > owner.scrollThreshold && owner.product != null) {
            LoadingHelper.showTip("ProductDetail", "ToMoreProductInformation1");
            ActivityPrdtDetailWebView.startWithUrl(owner.activity, owner.product.detailURL);
            owner.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_still);
        }
    }
}
