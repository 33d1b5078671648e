/*
 * Opens the link of the second or third image of a ThreeImageViewHolder: the view id picks the
 * entry index, and that entry's linkUrl becomes a new VstoreLinkRouter stored on the holder and
 * navigated with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class ThreeImageClickListener implements View.OnClickListener{

    final ThreeImageViewHolder holder;

    ThreeImageClickListener(ThreeImageViewHolder holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case is not reached through ThreeImageViewHolder, which attaches
            // FirstImageClickListener to the first image instead.
            case R.id.image3_1:
                holder.linkHandler=new VstoreLinkRouter(holder.unit.list[0].linkUrl);
                break;
            case R.id.image3_2:
                holder.linkHandler=new VstoreLinkRouter(holder.unit.list[1].linkUrl);
                break;
            case R.id.image3_3:
                holder.linkHandler=new VstoreLinkRouter(holder.unit.list[2].linkUrl);
                break;
        }
        holder.linkHandler.navigate(holder.context);
    }
}
