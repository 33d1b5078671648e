/*
 * Opens the link behind whichever of the mixed unit's five images was tapped. It stores a new
 * VstoreLinkRouter in the holder's linkHelper and navigates with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class MixedImageClickListener implements View.OnClickListener{
    final MixedImageUnitHolder holder;

    MixedImageClickListener(MixedImageUnitHolder mixedImageUnitHolder){
        holder=mixedImageUnitHolder;
    }

    @Override
    public void onClick(View view) {
        // The left image reads list[0], the upper pair reads list[1] and list[2], and the lower
        // pair reads list[3] and list[4], matching the slots bindUnit fills. An id not listed here
        // does nothing.
        switch (view.getId()) {
            case R.id.left_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[0].linkUrl);
                holder.linkHelper.navigate(holder.context);
                break;
            case R.id.right1_up_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[1].linkUrl);
                holder.linkHelper.navigate(holder.context);
                break;
            case R.id.right1_down_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[3].linkUrl);
                holder.linkHelper.navigate(holder.context);
                break;
            case R.id.right2_up_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[2].linkUrl);
                holder.linkHelper.navigate(holder.context);
                break;
            case R.id.right2_down_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[4].linkUrl);
                holder.linkHelper.navigate(holder.context);
                break;
        }
    }

}
