/*
 * Handles taps on a shop's fan count. When the bound shop has a user and a nonzero fan count, it
 * logs a tip that tells the shop's own logged-in owner apart from other viewers, then opens the
 * fans list for that user.
 */
package com.netease.vstore.vholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.netease.vstore.activity.ActivityFansList;
import com.netease.vstore.helper.LoadingHelper;

class FansClickListener implements View.OnClickListener {
    final ShopInfoViewHolder holder;

    FansClickListener(ShopInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A zero fan count makes the tap do nothing, so an empty fans list is never opened.
        if (holder.shop != null && holder.shop.user != null && holder.shop.fansCount != 0) {
            if (holder.accountManager.isLoggedIn() && TextUtils.equals(holder.accountManager.getUserId(), holder.shop.user.userId)) {
                //查看本店铺粉丝
                LoadingHelper.showTip("My", "ToFansList");
            } else {
                LoadingHelper.showTip("HomePage", "ToFansList");
            }
            Intent intent = new Intent(holder.context, ActivityFansList.class);
            // The "FANS" extra carries the shop owner's user id, not the viewer's.
            intent.putExtra("FANS", holder.shop.user.userId);
            holder.context.startActivity(intent);
        }
    }
}
