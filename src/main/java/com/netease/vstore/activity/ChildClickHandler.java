/*
 * Opens the product list for a brand tapped in the advance screen's expandable list.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.BrandVO;
import com.netease.vstore.view.expanablelistview.OnChildClickListener;

/**
 * A tapped brand opens its product list.
 */
class ChildClickHandler implements OnChildClickListener {
    final ActivityAdvance activity;

    ChildClickHandler(ActivityAdvance activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(BrandVO brand) {
        // Passes the brand's id along with a fixed argument of 1.
        ActivityPrdtList.start(activity, brand.brandId, 1);
    }
}
