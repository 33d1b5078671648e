/*
 * On tap, builds a VstoreLinkRouter from the holder's current unit link, stores it in
 * holder.linkOpener and navigates with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;

class SingleTextClickListener implements View.OnClickListener {
    final SingleTextUnitViewHolder holder;

    SingleTextClickListener(SingleTextUnitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.linkOpener = new VstoreLinkRouter(holder.unit.linkUrl);
        holder.linkOpener.navigate(holder.context);
    }
}
