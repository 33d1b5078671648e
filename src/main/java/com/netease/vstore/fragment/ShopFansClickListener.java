/*
 * Opens the fan list for the shop owner when the fan count is tapped. It picks the tip labels
 * according to whether the viewer owns the shop.
 */
package com.netease.vstore.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vstore.activity.ActivityFansList;
import com.netease.vstore.helper.LoadingHelper;

class ShopFansClickListener implements View.OnClickListener {
    final FragmentMyShopPage fragment;

    ShopFansClickListener(FragmentMyShopPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 如果shopInfo、shopInfo的user为null或粉丝数为0，就return。
        if (fragment.shopInfo == null ||fragment.shopInfo.user == null|| fragment.shopInfo.fansCount==0) {
            return;
        } else {
            // isOwner only selects between the My and HomePage tip pairs; the navigation is the
            // same either way.
            if (fragment.isOwner()) {
                LoadingHelper.showTip("My", "ToFansList");
            }
            else {
                LoadingHelper.showTip("HomePage", "ToFansList");
            }
            Intent intent = new Intent(fragment.getActivity(), ActivityFansList.class);
            intent.putExtra("FANS", fragment.shopInfo.user.userId);
            fragment.startActivity(intent);
        }
    }
}
