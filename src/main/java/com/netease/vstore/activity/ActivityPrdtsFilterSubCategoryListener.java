/*
 * Handles second-level category events. Any item other than position 0 resets the sort path and
 * selects the empty category id. Clicking a group stores the 1-based group id and selects every
 * leaf under it, building the id list the same way as the category listener.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.vstore.view.expandable.FilterItemAdapter;

/**
 * ActivityPrdtsFilter - 二级品类选择事件监听
 */
class ActivityPrdtsFilterSubCategoryListener implements FilterItemAdapter.FilterItemSelectListener {
    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterSubCategoryListener(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onItemSelected(int position) {
        // Position 0 is ignored, so the current selection stays.
        if (position != 0) {
            filter.initialSortType = 0;
            filter.initialSortField = -1;
            filter.initialSortOrder = -1;
            ActivityPrdtsFilter.selectCategory(filter, "");
        }
    }

    @Override
    public void onGroupClicked(int group, int child) {
        int id = (int) filter.categoryModel.getGroup(group).getId() - 1;
        filter.initialSortType = id + 1;
        filter.initialSortField = -1;
        filter.initialSortOrder = -1;

        CategoryExtendVO parent = filter.filterData.categories.get(id);
        StringBuilder id_list = new StringBuilder();
        for (CategoryExtendVO sub_cat : parent.children_v2) {
            for (CategoryExtendVO final_cat : sub_cat.children_v2) {
                // Parent ids are joined with underscores, and substring(1) drops the leading one;
                // an empty result selects nothing.
                id_list.append('_').append(final_cat.parent.id);
            }
        }
        if (id_list.length() > 0) {
            ActivityPrdtsFilter.selectCategory(filter, id_list.substring(1));
        }
    }
}
