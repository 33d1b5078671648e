/*
 * One-time layout listener that calls initSelectedTab after the all-brands tag has been laid out.
 * It removes itself first so later layout passes don't call it again.
 */
package com.netease.vstore.activity;

import android.view.ViewTreeObserver;

class FilterReloadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityPrdtFilter filter;
    FilterReloadLayoutListener(ActivityPrdtFilter activity){filter=activity;}
    @Override
    public void onGlobalLayout() {
        filter.allBrandsTag.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        filter.initSelectedTab();
    }
}
