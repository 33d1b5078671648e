/*
 * Per-row click handler on the brand detail screen; each instance holds one sale summary and opens
 * its product list by poId.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.protocol.meta.PoSummaryVO;

/**
 * A tapped running sale opens its product list.
 */
class PoSummaryClickHandler implements View.OnClickListener {
    final ActivityBrandDetail activity;
    /**
     * Fixed at construction, so a row showing another sale needs a new handler.
     */
    final PoSummaryVO po;

    PoSummaryClickHandler(ActivityBrandDetail activity, PoSummaryVO po) {
        this.activity = activity;
        this.po = po;
    }

    @Override
    public void onClick(View v) {
        ActivityBrandPrdtList.start(activity, po.poId);
    }
}
