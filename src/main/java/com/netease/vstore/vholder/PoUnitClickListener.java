/*
 * Opens the link of the unit captured at bind time: each click builds a new VstoreLinkRouter from
 * linkUrl and navigates with the holder's context.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.service.protocol.meta.PoUnit;
import com.netease.vstore.helper.VstoreLinkRouter;

class PoUnitClickListener implements View.OnClickListener {

  final PoUnitViewHolder holder;
  final PoUnit unit;

  PoUnitClickListener(PoUnitViewHolder holder, PoUnit unit) {
    this.holder = holder;
    this.unit = unit;
  }

  @Override public void onClick(View v) {
    VstoreLinkRouter router = new VstoreLinkRouter(unit.linkUrl);
    router.navigate(holder.context);
  }
}
