/*
 * Handles the follow button. A logged-out user is sent to login; otherwise a follow or unfollow
 * request for the shop owner goes out with the holder's shared callback.
 */
package com.netease.vstore.vholder;

import android.text.TextUtils;
import android.view.View;

import com.netease.service.request.RequestFactory;
import com.neteaseyx.paopao.R;

class FollowClickListener implements View.OnClickListener {
    final ShopInfoViewHolder holder;

    FollowClickListener(ShopInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.accountManager.isLoggedIn()) {
            // A tap with no shop or shop user bound is ignored without feedback.
            if (holder.shop != null && holder.shop.user != null) {
                // The label decides the flag: "follow" sends 1, and any other label sends 0.
                // FollowCallback decodes the response by the same label.
                if (TextUtils.equals(String.valueOf(holder.followText.getText()), (holder.context.getResources().getString(R.string.myself_shop_follow)))) { //关注店铺
                    RequestFactory.getInstance().sendPrefRequest(holder.followCallback, holder.shop.user.userId, 1);
                } else { //取关店铺
                    RequestFactory.getInstance().sendPrefRequest(holder.followCallback, holder.shop.user.userId, 0);
                }

            }
        } else {
            holder.gotoLogin();
        }
    }
}
