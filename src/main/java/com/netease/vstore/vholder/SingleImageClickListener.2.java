package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

/**
 * Maps image4_1 to image4_4 onto list indexes 0 to 3. GONE views get no clicks, so only slots
 * backed by a list entry can trigger this.
 */
class SingleImageClickListener implements View.OnClickListener {
    final SingleImageUnitViewHolder holder;

    SingleImageClickListener(SingleImageUnitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image4_1:
                holder.linkOpener = new VstoreLinkRouter(holder.imageUnit.list[0].linkUrl);
                break;
            case R.id.image4_2:
                holder.linkOpener = new VstoreLinkRouter(holder.imageUnit.list[1].linkUrl);
                break;
            case R.id.image4_3:
                holder.linkOpener = new VstoreLinkRouter(holder.imageUnit.list[2].linkUrl);
                break;
            case R.id.image4_4:
                holder.linkOpener = new VstoreLinkRouter(holder.imageUnit.list[3].linkUrl);
                break;
        }
        // The router is built for this click and kept in holder.linkOpener.
        holder.linkOpener.navigate(holder.context);
    }
}
