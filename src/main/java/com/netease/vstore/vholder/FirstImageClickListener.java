/*
 * Opens the link of the first entry of a ThreeImageViewHolder's bound unit: each click builds a
 * fresh VstoreLinkRouter from entry 0's linkUrl and navigates with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;

class FirstImageClickListener implements View.OnClickListener {

    final ThreeImageViewHolder holder;

    FirstImageClickListener(ThreeImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.linkHandler=new VstoreLinkRouter(holder.unit.list[0].linkUrl);
        holder.linkHandler.navigate(holder.context);
    }
}
