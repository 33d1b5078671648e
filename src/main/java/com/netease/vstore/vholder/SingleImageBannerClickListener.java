/*
 * Handles a click on a banner page by navigating with the creator's link router. The router is
 * read at click time, so the click follows whatever the creator's latest bind set.
 */
package com.netease.vstore.vholder;

import android.view.View;

class SingleImageBannerClickListener implements View.OnClickListener {
    final SingleImageBannerItemCreator creator;

    SingleImageBannerClickListener(SingleImageBannerItemCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onClick(View v) {
        creator.linkRouter.navigate(creator.context);
    }
}
