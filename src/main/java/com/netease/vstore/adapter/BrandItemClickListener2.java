/*
 * Handles a tap on one brand tile: it reads the holder's current adapter position, drops the tap
 * while that position is negative, then sends the matching item's linkUrl through VstoreLinkRouter
 * using the adapter's context.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.vstore.helper.VstoreLinkRouter;

class BrandItemClickListener2 implements View.OnClickListener {
    final BrandsIconAdapter.BrandViewHolder holder;
    final BrandsIconAdapter adapter;

    BrandItemClickListener2(BrandsIconAdapter.BrandViewHolder holder, BrandsIconAdapter a) {
        this.holder = holder;
        this.adapter = a;
    }

    @Override
    public void onClick(View v) {
        // The index from getAdapterPosition() is used on adapter.items when it is a valid position.
        int p = holder.getAdapterPosition();
        if (p < 0) {
            return;
        }
        SingleImageItemVO item = adapter.items.get(p);
        new VstoreLinkRouter(item.linkUrl).navigate(adapter.context);
    }
}
