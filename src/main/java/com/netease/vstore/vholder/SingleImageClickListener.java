package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

/**
 * Serves the 2-image row (SingleImageHolder: image2_1, image2_2) and the 4-image row
 * (SingleImageUnitViewHolder: image4_1 to image4_4 onto list indexes 0 to 3). GONE views get no
 * clicks, so only slots backed by a list entry can trigger this.
 */
class SingleImageClickListener implements View.OnClickListener {

    final SingleImageHolder holder;
    final SingleImageUnitViewHolder unitHolder;

    SingleImageClickListener(SingleImageHolder holder) {
        this.holder = holder;
        this.unitHolder = null;
    }

    SingleImageClickListener(SingleImageUnitViewHolder holder) {
        this.holder = null;
        this.unitHolder = holder;
    }

    /**
     * The clicked view's id picks the entry. image2_2 reads list[1], so a click on it needs a
     * bound unit with at least two entries.
     */
    @Override
    public void onClick(View v) {
        if (holder != null) {
        VstoreLinkRouter router = null;
        switch (v.getId()) {
        case R.id.image2_1:
            router = new VstoreLinkRouter(holder.imageUnit.list[0].linkUrl);
            break;
        case R.id.image2_2:
            router = new VstoreLinkRouter(holder.imageUnit.list[1].linkUrl);
            break;
        }
        if (router != null) {
            router.navigate(holder.context);
        }
        } else {
        VstoreLinkRouter router = null;
        switch (v.getId()) {
            case R.id.image4_1:
                router = new VstoreLinkRouter(unitHolder.imageUnit.list[0].linkUrl);
                break;
            case R.id.image4_2:
                router = new VstoreLinkRouter(unitHolder.imageUnit.list[1].linkUrl);
                break;
            case R.id.image4_3:
                router = new VstoreLinkRouter(unitHolder.imageUnit.list[2].linkUrl);
                break;
            case R.id.image4_4:
                router = new VstoreLinkRouter(unitHolder.imageUnit.list[3].linkUrl);
                break;
        }
        // The router built for this click is kept in unitHolder.linkOpener.
        if (router != null) {
            unitHolder.linkOpener = router;
            router.navigate(unitHolder.context);
        }
        }
    }
}
