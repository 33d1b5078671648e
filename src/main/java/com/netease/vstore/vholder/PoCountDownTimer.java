/*
 * Countdown bound to one PO holder and unit: it rewrites the holder's time text on each tick and
 * shows the ended text when time runs out.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.service.protocol.meta.PoUnit;
import com.netease.util.countdown.CountdownTimer;
import com.neteaseyx.paopao.R;

class PoCountDownTimer extends CountdownTimer {
  final PoUnitViewHolder holder;
  final PoUnit unit;

  PoCountDownTimer(PoUnitViewHolder holder,
      long millisInFuture, long countdownInterval, PoUnit unit) {
    super(millisInFuture, countdownInterval);
    this.holder = holder;
    this.unit = unit;
  }

  @Override public void onTick(long millisUntilFinished) {
    unit.decomposeTime(millisUntilFinished);
    holder.countDownDescView.setVisibility(View.VISIBLE);
    // A nonzero day count shows only days at 14sp, e.g. 2天后结束; otherwise hour 1, minu 2, seco 5
    // prints 01 : 02 : 05 at the current size.
    if (unit.day != 0) {
      holder.countDownTimeView.setTextSize(14);
      if (unit.day > 9) {
        holder.countDownTimeView.setText(String.format(String.format("%2d", unit.day) + "天后结束"));
      } else {
        holder.countDownTimeView.setText(String.format(String.format("%1d", unit.day) + "天后结束"));
      }
    } else {
      holder.countDownTimeView.setText(
          String.format(String.format("%02d", unit.hour) + " : " + String.format("%02d", unit.minu)
              + " : " + String.format("%02d", unit.seco)));
    }
  }

  /**
   * Hides the description and replaces the time with the ended string.
   */
  @Override public void onFinish() {
    holder.countDownDescView.setVisibility(View.GONE);
    holder.countDownTimeView.setVisibility(View.VISIBLE);
    holder.countDownTimeView.setText(holder.context.getString(R.string.purchase_end));
    holder.countDownTimeView.setTextSize(14);
  }
}
