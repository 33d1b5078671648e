/*
 * Receives the shop summary for FragmentMyShopPage. It fills in the name, avatar, official tag,
 * fan count and goods count, then tells loadHelper whether a result arrived. On error it reports
 * whether any shop info had been stored before.
 */
package com.netease.vstore.fragment;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.HomeShopVO;
import com.neteaseyx.paopao.R;

class ShopInfoCallback implements RequestCallback<HomeShopVO> {
    final FragmentMyShopPage fragment;

    ShopInfoCallback(FragmentMyShopPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HomeShopVO shopInfo) {
        // All three flags are cleared first, so ShopRefreshHandler shows no tip on the next pull.
        fragment.isLoading = fragment.hasMore = fragment.isRefreshing = false;
        // A response without a user is not stored, so any earlier shopInfo is kept.
        if (shopInfo != null && shopInfo.user != null) {
            fragment.shopInfo = shopInfo;
            fragment.nicknameView.setText(fragment.shopInfo.user.nickName);
            fragment.avatarView.setLoadingImage(fragment.shopInfo.user.avatar);
            fragment.avatarView.setIsCircle(true);
            if (fragment.shopInfo.tag != null) {
                // The tag image is requested at officialView's current size, which is only
                // meaningful once the view has been laid out.
                fragment.officialView.setLoadingImage(fragment.shopInfo.tag,
                        fragment.officialView.getWidth(), fragment.officialView.getHeight());
            }
            // The label, a space and the count, for example the label followed by " 25".
            fragment.fansView.setText(fragment.getResources().getString(R.string.myself_shop_fans)
                    + " " + String.valueOf(fragment.shopInfo.fansCount));
            // The count goes in parentheses, so prdtCount 12 yields the label followed by "(12)".
            fragment.goodsNumberView.setText(fragment.getResources().getString(R.string.myself_goods) +
                    "(" + fragment.shopInfo.prdtCount + ")");
        }
        // finish receives true only when the response was null, even when the response lacked a
        // user.
        fragment.loadHelper.finish(shopInfo == null);
    }

    @Override
    public void onError(int reason, final String msg) {
        fragment.isRefreshing = false;
        // The second argument is true while no shop info has been stored yet.
        fragment.loadHelper.onResultReceived(
                fragment.getActivity(), fragment.shopInfo == null, reason, msg
        );
    }

    @Override
    public Object getTag() {
        return fragment;
    }
}
