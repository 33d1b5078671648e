/*
 * Passes the selected size tab position to the detail screen as its SKU index, which the buy
 * button needs to be non-negative.
 */
package com.netease.vstore.activity;

import com.netease.vstore.view.SizeTabLayout;

class SizeTabSelectListener implements SizeTabLayout.SizeChangeListener {
    final ActivityPrdtDetail detail;
    SizeTabSelectListener(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onSizeSelected(int position){
        detail.setSkuIndex(position);
    }
}
