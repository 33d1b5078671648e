/*
 * Opens the shop's link on tap. It reads holder.shopUnit.linkUrl at click time, so it follows the
 * unit most recently bound to the holder.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;

class ShopUnitLinkListener implements View.OnClickListener {
    final ShopUnitViewHolder holder;

    ShopUnitLinkListener(ShopUnitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new VstoreLinkRouter(holder.shopUnit.linkUrl).navigate(holder.context);
    }
}
