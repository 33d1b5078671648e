package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class SingleImageClickListener implements View.OnClickListener {

    final SingleImageHolder holder;

    SingleImageClickListener(SingleImageHolder holder) {
        this.holder = holder;
    }

    /**
     * The clicked view's id picks the entry. image2_2 reads list[1], so a click on it needs a
     * bound unit with at least two entries.
     */
    @Override
    public void onClick(View v) {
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
    }
}
