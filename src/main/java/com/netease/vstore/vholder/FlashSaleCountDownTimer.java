/*
 * Drives a FlashSaleItemHolder's countdown text. Each tick splits the remaining milliseconds
 * through holder.item.decomposeTime and writes the day, hour, minute and second fields as
 * zero-padded text. When the timer finishes it hides the countdown and shows an ended status
 * label.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.util.countdown.CountdownTimer;

/**
 * 倒计时
 */
class FlashSaleCountDownTimer extends CountdownTimer {
    final FlashSaleItemHolder holder;

    FlashSaleCountDownTimer(FlashSaleItemHolder holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Must run first, because the text below is built from item.day, hour, minu and seco.
        holder.item.decomposeTime(millisUntilFinished);
        if (holder.item.day != 0) {
            // With days left the text gains a day part, e.g. day 2, hour 5, minute 7, second 9
            // gives "02天 05 : 07 : 09", and the font shrinks to 11.
            holder.countDownTimeView.setTextSize(11.0f);
            holder.countDownTimeView.setText(String.format(String.format("%02d", holder.item.day) + "天 " + String.format("%02d", holder.item.hour) + " : "
                    + String.format("%02d", holder.item.minu) + " : " + String.format("%02d", holder.item.seco)));
        } else
            holder.countDownTimeView.setText(String.format(String.format("%02d", holder.item.hour) + " : "
                    + String.format("%02d", holder.item.minu) + " : " + String.format("%02d", holder.item.seco)));
    }

    @Override
    public void onFinish() {
        holder.countDownTimeView.setVisibility(View.GONE);
        holder.statusIcon.setText("活动已结束");
        holder.statusIcon.setVisibility(View.VISIBLE);
    }
}
