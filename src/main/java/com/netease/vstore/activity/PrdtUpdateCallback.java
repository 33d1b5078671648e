/*
 * Receives load results from the detail fragments and acts only on results for the product the
 * screen currently shows, since prdtId changes as the pager moves. A match binds the product and
 * enables the buttons; a failure for it disables them.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.PrdtVO;
import com.netease.vstore.fragment.PrdtDetailFragment;

class PrdtUpdateCallback implements PrdtDetailFragment.ProductDetailListener {
    final ActivityPrdtDetail detail;
    PrdtUpdateCallback(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onProductLoaded(PrdtVO prdt) {
        if(detail.prdtId.equals(prdt.prdtId)) {
            detail.prdt = prdt;
            detail.bindPrdt(prdt);
            detail.setButtonsEnabled(true);
        }
    }
    @Override
    public void onLoadFailed(String prdtId, int code, String error) {
        if (detail.prdtId.equals(prdtId)) {
            detail.setButtonsEnabled(false);
        }
    }
}
