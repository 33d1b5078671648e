/*
 * Selects tab 1002 on the owner holder and sends 1002 to the handler as an empty message; does
 * nothing when that tab is already current.
 */
package com.netease.vstore.vholder;

import android.os.Handler;
import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {

  final FavoriteTabViewHolder owner;
  final Handler handler;

  ModeTwoClickListener(FavoriteTabViewHolder owner, Handler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override public void onClick(View v) {
    if (owner.currentTab != 1002) {
      owner.selectTab(1002);
      this.handler.sendEmptyMessage(1002);
    }
  }
}
