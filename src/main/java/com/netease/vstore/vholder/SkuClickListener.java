/*
 * Opens the product detail screen for one SKU's prdtId, using the context of its holder's item
 * view; SkuViewHolder attaches a fresh instance on each bind.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.service.protocol.meta.PackageSkuVO;
import com.netease.vstore.activity.ActivityPrdtDetail;

class SkuClickListener implements View.OnClickListener {
    final PackageSkuVO sku;
    final SkuViewHolder holder;

    SkuClickListener(SkuViewHolder holder, PackageSkuVO sku) {
        this.sku = sku;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ActivityPrdtDetail.startWithPrdtId(holder.itemView.getContext(), sku.prdtId);
    }
}
