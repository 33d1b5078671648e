/*
 * Close-button handler that ends the filter screen through finishWithResult(false), the same call
 * the hide handler makes.
 */
package com.netease.vstore.activity;

import android.view.View;

class FilterCloseClickListener implements View.OnClickListener {
    final ActivityPrdtFilter filter;
    FilterCloseClickListener(ActivityPrdtFilter activity) {filter=activity;}
    @Override
    public void onClick(View v) {
        filter.finishWithResult(false);
    }
}
