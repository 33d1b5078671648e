/*
 * Opens the bound shop's info page in a web view screen, titled from a string resource, when the
 * detail button is tapped.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.activity.ActivityDetailWebView;
import com.neteaseyx.paopao.R;

class ShopDetailClickListener implements View.OnClickListener {
    final ShopInfoViewHolder holder;

    ShopDetailClickListener(ShopInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Before any shop is bound, the tap does nothing.
        if (holder.shop != null) {
            ActivityDetailWebView.start(holder.context, holder.shop.infoUrl, holder.context.getString(R.string.shop_detail_info));
        }
    }
}
