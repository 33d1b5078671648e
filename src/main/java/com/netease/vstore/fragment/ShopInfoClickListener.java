/*
 * Opens the shop's info page in a web view, once shop info has loaded.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.activity.ActivityDetailWebView;
import com.neteaseyx.paopao.R;

class ShopInfoClickListener implements View.OnClickListener {
    final FragmentMyShopPage fragment;

    ShopInfoClickListener(FragmentMyShopPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shopInfo == null) {
            return;
        }
        ActivityDetailWebView.start(fragment.getActivity(), fragment.shopInfo.infoUrl, fragment.getString(
                R.string.shop_detail_info));
        // Called right after the activity is started, so the new screen slides in from the bottom
        // while this one stays still.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_still);
    }
}
