/*
 * Hide handler that ends the filter screen through finishWithResult(false), matching the close
 * handler.
 */
package com.netease.vstore.activity;

import android.view.View;

class FilterHideClickListener implements View.OnClickListener {
    final ActivityPrdtFilter filter;
    FilterHideClickListener(ActivityPrdtFilter activity) {filter=activity;}
    @Override
    public void onClick(View v) {
        filter.finishWithResult(false);
    }
}
