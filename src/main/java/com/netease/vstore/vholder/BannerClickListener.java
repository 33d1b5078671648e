/*
 * Handles a tap on one banner page: it reports a "Deals"/"ToBanner" tip with the page number
 * counted from 1, then navigates using the holder's current link router.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

class BannerClickListener implements View.OnClickListener {
    final BannerItemHolder bannerHolder;

    BannerClickListener(BannerItemHolder holder) {
        this.bannerHolder = holder;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.showTipWithAction("Deals", "ToBanner", Integer.toString(bannerHolder.position + 1));
        bannerHolder.linkHandler.navigate(bannerHolder.context);
    }
}
