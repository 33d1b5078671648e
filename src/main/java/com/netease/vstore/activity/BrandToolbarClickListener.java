/*
 * Dispatches clicks on the brand page's toolbar and info banner by view id. The banner opens the
 * favorable popup, the left button adds or removes the brand favorite, and the right button opens
 * the share panel anchored at topLayout.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class BrandToolbarClickListener implements View.OnClickListener {
    final ActivityBrandPrdtList activity;

    BrandToolbarClickListener(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_info_layout:
                this.activity.showFavorablePopup();
                return;
            case R.id.toolbar_left_button:
                // isFavorite picks the direction: when set, an uncached request goes to
                // eventCallback; otherwise showTipWithAction runs and a request goes to
                // countCallback. Both use type 1 and currentPoId, which PoDetailCallback sets to
                // the brand id.
                if (this.activity.isFavorite) {
                    RequestFactory.getInstance().createUncachedExpiringRequest(this.activity.eventCallback, 1, this.activity.currentPoId);
                    return;
                } else {
                    LoadingHelper.showTipWithAction("PoProductList", "SelecetBrand", this.activity.currentPoId);
                    RequestFactory.getInstance().createExpiringRequest(this.activity.countCallback, 1, this.activity.currentPoId);
                    return;
                }
            case R.id.toolbar_right_button:
                this.activity.shareHelper.show(this.activity.topLayout);
                return;
            // Clicks from any other view id are ignored.
            default:
                return;
        }
    }
}
