/*
 * Opens the link of the headline entry currently shown, building a new router from that entry's
 * name field on each tap; an empty list makes the tap do nothing.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;

class HeadlineTextClickListener implements View.OnClickListener {
    final HeadlineHolder holder;

    HeadlineTextClickListener(HeadlineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.scrollUnit.textList.length == 0) {
            return;
        }
        holder.linkOpener = new VstoreLinkRouter(holder.scrollUnit.textList[holder.currentIndex].name);
        holder.linkOpener.navigate(holder.context);
    }
}
