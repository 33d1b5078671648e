/*
 * Updates a FlashSaleShopViewHolder's countdown from the first item of its flashSaleUnit. Each
 * tick formats the remaining time as zero-padded hours, minutes and seconds, with a day prefix
 * when days remain. On finish it replaces the countdown with an ended status. Every tick reads the
 * holder's current flashSaleUnit, so that field must be non-null and hold at least one item while
 * the timer runs.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.util.countdown.CountdownTimer;

/**
 * 倒计时
 */
class FlashSaleShopCountDownTimer extends CountdownTimer {
    final FlashSaleShopViewHolder shopHolder;

    FlashSaleShopCountDownTimer(FlashSaleShopViewHolder shopHolder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.shopHolder = shopHolder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The day, hour, minu and seco reads below depend on this call on list[0] running first.
        shopHolder.flashSaleUnit.list[0].decomposeTime(millisUntilFinished);
        if (shopHolder.flashSaleUnit.list[0].day != 0) {
            // With a nonzero day the text becomes "DD天 HH : MM : SS" at font size 11; otherwise
            // only "HH : MM : SS" is written.
            shopHolder.countDownTimeView.setTextSize(11.0f);
            shopHolder.countDownTimeView.setText(String.format(String.format("%02d", shopHolder.flashSaleUnit.list[0].day) + "天 " + String.format("%02d", shopHolder.flashSaleUnit.list[0].hour) + " : "
                    + String.format("%02d", shopHolder.flashSaleUnit.list[0].minu) + " : " + String.format("%02d", shopHolder.flashSaleUnit.list[0].seco)));
        } else
            shopHolder.countDownTimeView.setText(String.format(String.format("%02d", shopHolder.flashSaleUnit.list[0].hour) + " : "
                    + String.format("%02d", shopHolder.flashSaleUnit.list[0].minu) + " : " + String.format("%02d", shopHolder.flashSaleUnit.list[0].seco)));
    }

    @Override
    public void onFinish() {
        // Writes the same ended text into the same status view as updateStatus does for status 3.
        shopHolder.statusView.setVisibility(View.VISIBLE);
        shopHolder.countDownTimeView.setVisibility(View.GONE);
        shopHolder.statusView.setText("活动已结束");
    }
}
