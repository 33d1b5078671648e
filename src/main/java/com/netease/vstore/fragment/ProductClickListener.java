/*
 * Handles clicks on the detail entry and on the sale info expand button, telling them apart by
 * view id. Clicks on any other id do nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.activity.ActivityPrdtDetailWebView;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class ProductClickListener implements View.OnClickListener {
    final PrdtDetailFragment owner;

    ProductClickListener(PrdtDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.prdt_detail:
                LoadingHelper.showTip("ProductDetail", "ToMoreProductInformation1");
                // Opens the detail web page for the loaded product, sliding it in from the bottom.
                ActivityPrdtDetailWebView.startWithUrl(owner.activity, owner.product.detailURL);
                owner.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_still);
                break;
            case R.id.good_detail_extra_info_bt:
                LoadingHelper.showTip("ProductDetail", "UnfoldActiveTab");
                // Passing the stored state toggles the panel, since showSaleInfo saves the inverse
                // of what it shows.
                owner.showSaleInfo(owner.product, owner.expanded);
                break;
        }
    }
}
