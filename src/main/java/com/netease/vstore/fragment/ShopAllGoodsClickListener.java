/*
 * Once shop info has loaded, opens the product list for the shown shop, using the shop id and the
 * owner's nickname.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.helper.LoadingHelper;

class ShopAllGoodsClickListener implements View.OnClickListener {
    final FragmentMyShopPage fragment;

    ShopAllGoodsClickListener(FragmentMyShopPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.showTip("HomePage", "ToAllGood");
        // ShopInfoCallback stores shopInfo only when its user is non-null, and reading
        // user.nickName here relies on that.
        if (fragment.shopInfo != null) {
            ActivityPrdtList.startByShop(fragment.getActivity(), fragment.shopInfo.shopId,
                    fragment.shopInfo.user.nickName);
        }
    }
}
