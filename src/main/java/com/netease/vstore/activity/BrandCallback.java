/*
 * Handles replies for the brand detail screen, telling favorite replies apart from the detail by
 * request id and updating the activity's fields.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.meta.BrandDetail;
import com.netease.service.protocol.meta.CommonError;

/**
 * A brand's detail is bound when it arrives; a favorite request's reply sets the favorite state
 * and lets the item be tapped again.
 */
class BrandCallback extends ProtocolListener {
    final ActivityBrandDetail activity;

    BrandCallback(ActivityBrandDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestDone(int requestId, Object data) {
        // Request ids are checked first, so a favorite reply is handled by its id whatever its
        // data is.
        if (requestId == activity.addFavoriteTransactionId || requestId == activity.removeFavoriteTransactionId) {
            // Passes true for an add reply and false for a remove reply.
            activity.updateFavoriteState(requestId == activity.addFavoriteTransactionId);
            // The favorite item is turned back on here and in onRequestError, so it is re-enabled
            // whether the request succeeded or failed.
            activity.favoriteMenuItem.setEnabled(true);
        } else if (data instanceof BrandDetail) {
            activity.brandDetail = (BrandDetail) data;
            activity.bindBrandDetail(activity.brandDetail);
            activity.listView.e();
        }
    }

    @Override
    public void onRequestError(int requestId, CommonError error) {
        // A failed favorite request keeps the old state and only re-enables the item; errors for
        // other requests are ignored.
        if (requestId == activity.addFavoriteTransactionId || requestId == activity.removeFavoriteTransactionId) {
            activity.favoriteMenuItem.setEnabled(true);
        }
    }
}
