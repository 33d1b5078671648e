/*
 * Selects tab 1003 on the owner holder and sends 1003 to the handler as an empty message; does
 * nothing when that tab is already current.
 */
package com.netease.vstore.vholder;

import android.os.Handler;
import android.view.View;

class ModeThreeClickListener implements View.OnClickListener {

  final FavoriteTabViewHolder owner;
  final Handler handler;

  ModeThreeClickListener(FavoriteTabViewHolder owner, Handler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override public void onClick(View v) {
    if (owner.currentTab != 1003) {
      owner.selectTab(1003);
      this.handler.sendEmptyMessage(1003);
    }
  }
}
