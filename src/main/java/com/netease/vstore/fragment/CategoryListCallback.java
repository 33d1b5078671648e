/*
 * Receives the first-level category list for FragmentCategory. On success it keeps only each
 * entry's parent and builds the names the left-hand list shows: a fixed first item, one name per
 * parent and a fixed last item. On error it clears listLoaded, so onShow or onLoad will request
 * again, and sets either the load or the network failure flag.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.CategoryListResult;
import com.netease.service.network.RequestCallback;
import com.neteaseyx.paopao.R;

class CategoryListCallback implements RequestCallback<CategoryListResult> {

    final FragmentCategory outerFragment;

    CategoryListCallback(FragmentCategory outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onSuccess(CategoryListResult data) {
        outerFragment.loadFailed = outerFragment.networkFailed = false;
        outerFragment.listLoaded = true;
        CategoryExtendVO[] list = data.list;

        // Each entry is copied into a new object that holds only parent, so the response's other
        // fields are not kept.
        outerFragment.categoryList = new CategoryExtendVO[list.length];

        //只保留父类目
        for (int i = 0; i < list.length; ++i) {
            outerFragment.categoryList[i] = new CategoryExtendVO();
            outerFragment.categoryList[i].parent = list[i].parent;
        }

        // Example: 5 categories give 7 names. Indexes 0 and 6 are the fixed items, and name i
        // comes from categoryList[i - 1], the same offset FragmentCategory.onItemClick subtracts.
        outerFragment.categoryNames = new String[outerFragment.categoryList.length + 2];

        outerFragment.categoryNames[0] = outerFragment.getActivity().getResources().getString(R.string.firstcategory_list_item1);
        for (int i = 1; i < outerFragment.categoryList.length + 1; i++) {
            outerFragment.categoryNames[i] = outerFragment.categoryList[i - 1].parent.name;
        }
        outerFragment.categoryNames[outerFragment.categoryList.length + 1] = outerFragment.getActivity().getResources().getString(R.string.firstcategory_list_item2);

        outerFragment.categoryAdapter.setCategoryNames(outerFragment.categoryNames);
    }

    @Override
    public void onError(int errCode, String msg) {
        outerFragment.listLoaded = false;
        // Code -10000 marks a load failure and any other code a network failure.
        if (errCode == -10000)
            outerFragment.loadFailed = true;
        else
            outerFragment.networkFailed = true;
    }

    @Override
    public Object getTag() {
        return outerFragment;
    }
}
