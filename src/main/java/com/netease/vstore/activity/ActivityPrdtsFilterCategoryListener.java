/*
 * Turns selections in the three-level category list into an underscore-joined id string for
 * ActivityPrdtsFilter.selectCategory. It records the selection path in initialSortType,
 * initialSortField and initialSortOrder. A group selects every leaf under it, a child selects the
 * leaves under that child, and a leaf selects its own item id.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.vstore.view.expandable.FilterItemAdapter;

/**
 * ActivityPrdtsFilter - 品类选择事件监听
 */
class ActivityPrdtsFilterCategoryListener implements FilterItemAdapter.FilterItemListener {
    final ActivityPrdtsFilter filter;

    ActivityPrdtsFilterCategoryListener(ActivityPrdtsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onGroupSelected(int group) {
        // 分组的 id 从 1 开始，减 1 得到品类列表下标
        int id = (int) filter.categoryModel.getGroup(group).getId() - 1;
        // For example, a group id of 3 reads categories.get(2) and stores initialSortType 3.
        filter.initialSortType = id + 1;
        filter.initialSortField = -1;
        filter.initialSortOrder = -1;

        StringBuilder id_list = new StringBuilder();
        CategoryExtendVO parent = filter.filterData.categories.get(id);
        for (CategoryExtendVO sub_cat : parent.children_v2) {
            for (CategoryExtendVO final_cat : sub_cat.children_v2) {
                // Each appended id is the leaf's parent id, so leaves that share a parent repeat
                // it. For example, parents 7 and 9 give "_7_9", and substring(1) trims this to
                // "7_9".
                id_list.append('_').append(final_cat.parent.id);
            }
        }
        // A group with no leaves selects nothing.
        if (id_list.length() > 0) {
            ActivityPrdtsFilter.selectCategory(filter, id_list.substring(1));
        }
    }

    @Override
    public void onChildSelected(int group, int child) {
        // Keeps initialSortType from the earlier group selection, records the child index and clears the leaf index.
        filter.initialSortField = child;
        filter.initialSortOrder = -1;
        StringBuilder id_list = new StringBuilder();
        int id = (int) filter.categoryModel.getGroup(group).getId() - 1;
        CategoryExtendVO parent = filter.filterData.categories.get(id);
        for (CategoryExtendVO sub_cat : parent.children_v2[child].children_v2) {
            id_list.append("_").append(sub_cat.parent.id);
        }
        if (id_list.length() > 0) {
            ActivityPrdtsFilter.selectCategory(filter, id_list.substring(1));
        }
    }

    @Override
    public void onLeafSelected(int group, int child) {
        // initialSortType and initialSortField stay as earlier selections left them.
        filter.initialSortOrder = child;
        String category_id = filter.categoryModel.getChild(group, child).getItemId();
        ActivityPrdtsFilter.selectCategory(filter, category_id);
    }
}
