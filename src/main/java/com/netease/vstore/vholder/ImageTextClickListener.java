/*
 * Routes clicks on the three images of an ImageTextViewHolder: the clicked view's id picks entry
 * 0, 1 or 2 of the holder's bound unit, whose linkUrl becomes a new VstoreLinkRouter that is
 * stored back on the holder and navigated with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class ImageTextClickListener implements View.OnClickListener{

    final ImageTextViewHolder holder;

    ImageTextClickListener(ImageTextViewHolder holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image3_1:

                holder.linkHandler = new VstoreLinkRouter(holder.unit.list[0].linkUrl);
                break;
            case R.id.image3_2:
                holder.linkHandler = new VstoreLinkRouter(holder.unit.list[1].linkUrl);
                break;
            case R.id.image3_3:
                holder.linkHandler = new VstoreLinkRouter(holder.unit.list[2].linkUrl);
                break;
        }
        holder.linkHandler.navigate(holder.context);
    }
}
