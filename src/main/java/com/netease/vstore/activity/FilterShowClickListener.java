/*
 * Handler that ends the filter screen through finishWithResult(true), unlike the close and hide
 * handlers, which pass false.
 */
package com.netease.vstore.activity;

import android.view.View;

class FilterShowClickListener implements View.OnClickListener {
    final ActivityPrdtFilter filter;
    FilterShowClickListener(ActivityPrdtFilter activity) {filter=activity;}
    @Override
    public void onClick(View v) {
        filter.finishWithResult(true);
    }
}
