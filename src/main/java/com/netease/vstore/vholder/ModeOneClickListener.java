/*
 * Selects tab 1001 on the owner holder and sends 1001 to the handler as an empty message; does
 * nothing when that tab is already current.
 */
package com.netease.vstore.vholder;

import android.os.Handler;
import android.view.View;

class ModeOneClickListener implements View.OnClickListener {

  final FavoriteTabViewHolder owner;
  final Handler handler;

  ModeOneClickListener(FavoriteTabViewHolder owner, Handler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override public void onClick(View v) {
    if (owner.currentTab != 1001) {
      owner.selectTab(1001);
      this.handler.sendEmptyMessage(1001);
    }
  }
}
