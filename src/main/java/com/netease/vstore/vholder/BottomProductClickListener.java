/*
 * Opens the product in a shop unit's lower slot when its image is tapped, passing product.linkUrl
 * to VstoreLinkRouter and navigating with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.service.protocol.meta.PrdtItemVO;
import com.netease.vstore.helper.VstoreLinkRouter;

class BottomProductClickListener implements View.OnClickListener {
    final ShopUnitViewHolder holder;
    final PrdtItemVO product;

    BottomProductClickListener(ShopUnitViewHolder holder, PrdtItemVO product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        new VstoreLinkRouter(product.linkUrl).navigate(holder.context);
    }
}
