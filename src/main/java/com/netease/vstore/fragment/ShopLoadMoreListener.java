package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.util.LoadMoreHelper;

class ShopLoadMoreListener implements LoadMoreHelper.OnLoadMoreListener {
    final FragmentShopHomePage page;

    ShopLoadMoreListener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onScrollThreshold(boolean over) {
    }

    @Override
    public void onLoadMore() {
        // Only startOffset (hasNext) exactly 1 loads; the != 0 test adds nothing. loadingFlag blocks a second
        // request until the callback clears it.
        if (page.listData.startOffset != 0 && !page.loadingFlag && page.listData.startOffset == 1) {
            // Set before the request so ShopProductListCallback appends the page instead of
            // replacing the list.
            page.loadingFlag = true;
            page.adapter.setLoading(true);
            // shopInfo must already be loaded, since its shopId is read here.
            RequestFactory.getInstance().createFilteredListRequestSimple(page.prdtListCallback, page.shopInfo.shopId, 2, page.listData.count, page.listData.prdtIds, page.listData.excludedIds, 0, page.listData.page, 1);
        }
    }
}
