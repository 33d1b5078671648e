/*
 * Requests the next page for the active person-home tab: 1001 for posts, 1002 for products and
 * 1003 for brands. Each case stops when the stored hasNext is 0. It requests only when no load is
 * running and hasNext is exactly 1, passing the stored next id. Other tab values do nothing.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.util.LoadMoreHelper;

class PersonLoadMoreListener implements LoadMoreHelper.OnLoadMoreListener {
    final FragmentPersonHomePage owner;

    PersonLoadMoreListener(FragmentPersonHomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        switch (owner.currentTab) {
            case 1001:
                if (owner.personData.favorPostList.hasNext == 0) {
                    return;
                }
                if (!owner.refreshing && owner.personData.favorPostList.hasNext == 1) {
                    // The matching callback reads refreshing as append mode and clears it, so a
                    // second trigger before the response sends nothing.
                    owner.refreshing = true;
                    owner.adapter.setLoading(true);
                    RequestFactory.getInstance().createLoadRequest(owner.postCallback, owner.userId, owner.personData.favorPostList.nextId);
                }
                break;
            case 1002:
                // For products, the paging values sit in listData.startOffset and keyword, where
                // FavoritePrdtCallback stores them.
                if (owner.listData.startOffset == 0) {
                    return;
                }
                if (!owner.refreshing && owner.listData.startOffset == 1) {
                    owner.refreshing = true;
                    owner.adapter.setLoading(true);
                    RequestFactory.getInstance().createSaveRequest(owner.prdtCallback, owner.userId, owner.listData.keyword);
                }
                break;
            case 1003:
                if (owner.personData.favorBrandList.hasNext == 0) {
                    return;
                }
                if (!owner.refreshing && owner.personData.favorBrandList.hasNext == 1) {
                    owner.refreshing = true;
                    owner.adapter.setLoading(true);
                    RequestFactory.getInstance().createFetchRequest(owner.brandCallback, owner.userId, owner.personData.favorBrandList.nextId);
                }
                break;
        }
    }

    @Override
    public void onScrollThreshold(boolean top) {

    }
}
