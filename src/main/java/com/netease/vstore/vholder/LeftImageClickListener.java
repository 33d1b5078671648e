/*
 * Opens the link of the tapped image in a LeftImageViewHolder: the view id picks entry 0 (left), 1
 * (upper right) or 2 (lower right), and that entry's linkUrl becomes a new VstoreLinkRouter that
 * is navigated with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class LeftImageClickListener implements View.OnClickListener{

    final LeftImageViewHolder holder;

    LeftImageClickListener(LeftImageViewHolder holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // Exceptions, such as an index past the end of a shorter list, are printed and the click
        // is dropped.
        try {
            switch (v.getId()) {
                case R.id.left_image:
                    holder.linkHandler = new VstoreLinkRouter(holder.unit.list[0].linkUrl);
                    break;
                case R.id.right_up_image:
                    holder.linkHandler = new VstoreLinkRouter(holder.unit.list[1].linkUrl);
                    break;
                case R.id.right_down_image:
                    holder.linkHandler = new VstoreLinkRouter(holder.unit.list[2].linkUrl);
                    break;
            }
            holder.linkHandler.navigate(holder.context);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
