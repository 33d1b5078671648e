/*
 * Dispatches clicks from the profile card by view id, reading its state from the holder that
 * created it. The avatar opens the account screen and the follow count opens the followed-shops
 * screen. The orders and coupon entries start their screens only for a logged-in user and
 * otherwise send the user to the login chooser. Ids matching no case do nothing.
 */
package com.netease.vstore.vholder;

import android.content.Intent;
import android.view.View;

import com.netease.vstore.activity.ActivityAccount;
import com.netease.vstore.activity.ActivityMyFollowsList;
import com.netease.vstore.activity.ActivityMyOrders;
import com.netease.vstore.activity.ActivityMyTreasure;
import com.netease.vstore.eventbus.events.LogoutEvent;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

class MyselfClickListener implements View.OnClickListener {

  final MyselfViewHolder holder;

  MyselfClickListener(MyselfViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.myself_avatar:
        // isSelfLoggedIn also checks person for null, so only the user's own bound profile opens
        // the account screen.
        if (holder.isSelfLoggedIn()) {
          intent = new Intent(holder.context, ActivityAccount.class);
          intent.putExtra("user_name", holder.person.user.userName);
          intent.putExtra("user_avator", holder.person.user.avatar);
          intent.putExtra("nick_name", holder.person.user.nickName);
          holder.context.startActivity(intent);
        }
        break;
      case R.id.myself_attention:
        LoadingHelper.showTip("HomePage", "ToFollowShop");
        // Reads person without a null check, so a person must already be bound; a follow count of
        // zero opens nothing.
        if (holder.person.follow != 0) {
          intent = new Intent(holder.context, ActivityMyFollowsList.class);
          intent.putExtra("FOLLOW", holder.person.user.userId);
          holder.context.startActivity(intent);
        }
        break;
      case R.id.myself_all_orders:
        LoadingHelper.showTip("My", "ToAllOrder");
        if (holder.accountManager.isLoggedIn()) {
          ActivityMyOrders.start(holder.context, 0);
        } else {
          holder.goToLogin();
        }
        break;
      case R.id.my_coupon:
        LoadingHelper.showTip("My", "Coupon");
        if (holder.accountManager.isLoggedIn()) {
          // Opening coupons hides the new-coupon marker, and when couponNew is 1 a LogoutEvent is
          // also posted on the default EventBus.
          if (null != holder.treasureIconView) {
            holder.treasureIconView.setVisibility(View.GONE);
          }
          if (holder.person.couponNew == 1) {
            EventBus.getDefault().post(new LogoutEvent());
          }
          intent = new Intent(v.getContext(), ActivityMyTreasure.class);
          holder.context.startActivity(intent);
        } else {
          holder.goToLogin();
        }
        break;
    }
  }
}
