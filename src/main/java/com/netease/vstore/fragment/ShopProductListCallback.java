package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.transfer.ProductListChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * loadingFlag tells a next-page reply, which appends, from a fresh load, which replaces the list.
 */
class ShopProductListCallback implements RequestCallback<PrdtListVO> {
    final FragmentShopHomePage page;

    ShopProductListCallback(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onSuccess(PrdtListVO result) {
        page.hideLoading();
        // A null or empty reply keeps the list. On a fresh load it keeps the paging fields; on a
        // next page it marks that no more items exist. It still clears loadingFlag and
        // rebinds the adapter.
        if (!(result == null || result.list == null || result.list.length == 0)) {
            if (page.loadingFlag) {
                page.listData.addItems(result.list);
            } else {
                page.listData.setItems(result.list);
            }
            page.listData.startOffset = result.hasNext;
            page.listData.page = result.nextPageIndex;
            // hasNext 0 shows the no-more footer. Any other value hides the load-more footer.
            if (result.hasNext == 0) {
                page.adapter.setNoMore(true);
            } else {
                page.adapter.setLoading(false);
            }
            EventBus.getDefault().post(new ProductListChangedEvent());
        } else if (page.loadingFlag) {
            page.listData.startOffset = 0;
            page.adapter.setNoMore(true);
        }
        // Cleared on success and on error, so ShopLoadMoreListener can request again.
        page.loadingFlag = false;
        page.adapter.setData(page.listData);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        page.hideLoading();
        page.loadingFlag = false;
    }

    @Override
    public Object getTag() {
        return page;
    }
}
