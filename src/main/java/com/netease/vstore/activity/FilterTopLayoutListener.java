/*
 * Sizes the filter screen's category list after its first layout, like the brand-list listener but
 * with a 10 dp top margin and column flag 1.
 */
package com.netease.vstore.activity;

import android.view.ViewTreeObserver;

import com.netease.util.helper.DisplayUtils;

class FilterTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityPrdtFilter filter;
    final int screenHeight;
    FilterTopLayoutListener(ActivityPrdtFilter activity,int height) {filter=activity;screenHeight=height;}
    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so this sizing runs once per registration.
        filter.categoriesList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        filter.spacingC = filter.categoriesList.getHeight();;
        // A list that isn't measured yet falls back to the screen height minus 240. spacingA is
        // 2.5 times spacingC, so 600 gives 1500, which becomes a negative bottom margin.
        if (filter.spacingC <= 0) filter.spacingC = screenHeight - 240;
        filter.spacingA = (int) (filter.spacingC * 2.5);
        filter.categoriesListParams.setMargins(0, DisplayUtils.dpToPx(filter, 10.0F), 0, -filter.spacingA);
        filter.categoriesList.setLayoutParams(filter.categoriesListParams);
        filter.categoryAdapter.setColumns(filter.spacingC,filter.spacingA,1);
    }
}
