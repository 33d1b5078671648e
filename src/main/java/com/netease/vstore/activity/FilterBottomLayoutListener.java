/*
 * Sizes the filter screen's brand list once its first layout has run.
 */
package com.netease.vstore.activity;

import android.view.ViewTreeObserver;

class FilterBottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityPrdtFilter filter;
    final int screenHeight;
    FilterBottomLayoutListener(ActivityPrdtFilter activity, int height) {filter=activity;screenHeight=height;}
    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so the sizing runs only once; later layout passes
        // would otherwise repeat it.
        filter.brandsList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        filter.spacingD = filter.brandsList.getHeight();
        // A height of 0 before measuring falls back to the screen height. The bottom margin is
        // then 2.5 times that height: a 400 px list gives a spacingB of 1000 and a -1000 margin.
        if (filter.spacingD <= 0) filter.spacingD = screenHeight;
        filter.spacingB = (int) (filter.spacingD * 2.5);
        filter.brandsListParams.setMargins(0, 0, 0, -filter.spacingB);
        filter.brandsList.setLayoutParams(filter.brandsListParams);
        filter.brandAdapter.setColumns(filter.spacingD,filter.spacingB, 3);
    }
}
