/*
 * Opens the left product card's link: each tap builds a VstoreLinkRouter from the item's linkUrl,
 * binds it to the holder's fragment, context and tracker, and navigates.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.service.protocol.meta.PrdtItemVO;
import com.netease.vstore.helper.VstoreLinkRouter;

class PrdtLeftClickListener implements View.OnClickListener {

    final PrdtItemVO item;
    final PrdtPairHolder holder;

    PrdtLeftClickListener(PrdtPairHolder holder, PrdtItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VstoreLinkRouter router = new VstoreLinkRouter(item.linkUrl);
        router.bind(holder.fragmentManager, holder.context,holder.tracker);
        // The adapter position is read at tap time, so it reflects where the row sits now.
        router.setPosition(holder.self.getAdapterPosition());
        router.navigate(holder.context);
    }
}
