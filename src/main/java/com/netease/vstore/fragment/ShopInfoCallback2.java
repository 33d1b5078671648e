/*
 * Handles the shop-info reply for the shop home page. A reply that has a user shows the content,
 * stores the shop, starts the first product-list request and fills in the header. After any reply,
 * pullHelper is finished and the frame background becomes transparent. On error, the frame turns
 * white and pullHelper receives the error.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.HomeShopVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.neteaseyx.paopao.R;

class ShopInfoCallback2 implements RequestCallback<HomeShopVO> {
    final FragmentShopHomePage page;

    ShopInfoCallback2(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onSuccess(HomeShopVO result) {
        boolean isEmpty = false;
        if (result != null && result.user != null) {
            page.refreshLayout.showContent();
            page.listData.query = result.shopId;
            page.showLoadingDialog(true);
            page.shopInfo = result;
            // The 0 sits in the slot where ShopLoadMoreListener later passes listData.page, so
            // this request starts from the first page.
            RequestFactory.getInstance().createFilteredListRequestSimple(page.prdtListCallback, result.shopId, 2, page.listData.count, page.listData.prdtIds, page.listData.excludedIds, 0, 0, 1);
            page.shopNameText.setText(result.user.nickName);
            page.adapter.setShopInfo(page.shopInfo);
        }
        // A reply without a user keeps any earlier shopInfo, so a reload that fails after a good
        // one is not reported as empty.
        if (page.shopInfo != null) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        page.pullHelper.finish(isEmpty);
        page.refreshLayout.setBackgroundColor(page.getActivity().getResources().getColor(R.color.transparent));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        page.pullHelper.onResultReceived(page.getActivity(), page.shopInfo == null, errorCode, errorMsg);
        page.refreshLayout.setBackgroundColor(page.getActivity().getResources().getColor(R.color.white));
    }

    @Override
    public Object getTag() {
        return page;
    }
}
