/*
 * Resets the shop filter selection and switches the "all categories" view between its selected and
 * unselected looks.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

class ShopFilterResetClickListener implements View.OnClickListener {
    final ActivityShopPrdtFilter activity;

    ShopFilterResetClickListener(ActivityShopPrdtFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both selection sets are cleared on every click, whichever way the view toggles.
        activity.selectedFilter1.clear();
        activity.selectedFilter2.clear();

        // A selected view is restyled as unselected. An unselected view gets the selected colours
        // and also turns on resetOnBind in the category adapter, which only this branch does.
        if (activity.allCategoryView.isSelected()) {
            activity.allCategoryView.setBackgroundResource(R.drawable.pdt_screen_tab);
            activity.allCategoryView.setTextColor(activity.getResources().getColor(R.color.actionbar_title_text));
            activity.allCategoryView.setSelected(false);
        } else {
            activity.allCategoryView.setBackgroundResource(R.color.actionbar_title_text);
            activity.allCategoryView.setTextColor(activity.getResources().getColor(R.color.status_background));
            activity.allCategoryView.setSelected(true);
            activity.categoryAdapter.setResetOnBind(true);
        }
    }
}
