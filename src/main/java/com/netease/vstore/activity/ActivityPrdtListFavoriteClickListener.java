/*
 * Picks one of two requests when the favourite button is tapped, based on the state kept in
 * query.limit.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

/**
 * 商品列表 - 点击收藏/取消收藏
 */
class ActivityPrdtListFavoriteClickListener implements View.OnClickListener {
    final ActivityPrdtList list;

    ActivityPrdtListFavoriteClickListener(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        //这里除非用户点击取消收藏，否则就认为是收藏
        if (list.query.limit == 0) {
            // A limit of 0 sends the expiring request with collectCallback. Any other value, such
            // as 1, sends the uncached request with collectStateCallback.
            RequestFactory.getInstance().createExpiringRequest(list.collectCallback, list.idType, list.poId);
        } else {
            RequestFactory.getInstance().createUncachedExpiringRequest(list.collectStateCallback, list.idType, list.poId);
        }
    }
}
