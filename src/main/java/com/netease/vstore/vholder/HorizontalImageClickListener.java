/*
 * Opens the link behind whichever of the five horizontal images was tapped. It reads the holder's
 * current unit, stores a new VstoreLinkRouter in the holder's linkHelper, and then navigates with
 * the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class HorizontalImageClickListener implements View.OnClickListener {
    final HorizontalImageUnitHolder holder;

    HorizontalImageClickListener(HorizontalImageUnitHolder horizontalImageUnitHolder) {
        holder = horizontalImageUnitHolder;
    }

    @Override
    public void onClick(View view) {
        // Image ids map left to right onto list indexes 0 to 4, the same order bindUnit uses, and
        // bindUnit shows a slot only when the list has that index.
        switch (view.getId()) {
            case R.id.left_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[0].linkUrl);
                break;
            case R.id.left1_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[1].linkUrl);
                break;
            case R.id.middle_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[2].linkUrl);
                break;
            case R.id.right1_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[3].linkUrl);
                break;
            case R.id.right2_image:
                holder.linkHelper = new VstoreLinkRouter(holder.unit.list[4].linkUrl);
                break;
        }
        holder.linkHelper.navigate(holder.context);
    }
}
