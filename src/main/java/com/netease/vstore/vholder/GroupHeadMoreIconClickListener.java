/*
 * Opens the group head's moreLink when the "more" icon is tapped. Each click builds a fresh link
 * router from the currently bound head and stores it on the holder.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;

class GroupHeadMoreIconClickListener implements View.OnClickListener {
    final UnitGroupHeadViewHolder holder;

    GroupHeadMoreIconClickListener(UnitGroupHeadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.linkRouter = new VstoreLinkRouter(holder.groupHead.moreLink);
        holder.linkRouter.navigate(holder.context);
    }
}
