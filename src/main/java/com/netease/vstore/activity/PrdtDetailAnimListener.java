/*
 * Listener for a product-detail animation: fairyText is visible only while it runs. When it ends,
 * both cart badges are refreshed from CartManager's product count.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.view.animation.Animation;

import com.netease.vstore.helper.CartManager;

class PrdtDetailAnimListener implements Animation.AnimationListener {
    final ActivityPrdtDetail detail;
    PrdtDetailAnimListener(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onAnimationStart(Animation arg0) {
        detail.fairyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        detail.fairyText.setVisibility(View.GONE);
        detail.setCartCount(CartManager.getInstance().getPrdtCount());
        CartManager.setCartCount(detail.toolbarRightButton,CartManager.getInstance().getPrdtCount());
    }

}
