/*
 * Writes a UnitGroupHeadViewHolder's countdown. splitTime breaks the remaining milliseconds into
 * the holder's day to second fields. While days remain the text shows only the day count;
 * otherwise it shows zero-padded hours, minutes and seconds.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.util.countdown.CountdownTimer;

/**
 * 倒计时
 */
class GroupHeadCountDownTimer extends CountdownTimer {
    final UnitGroupHeadViewHolder holder;

    GroupHeadCountDownTimer(UnitGroupHeadViewHolder holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.splitTime(millisUntilFinished);
        if (holder.day != 0) {
            // For example, day 12 shows "12天后结束" and day 3 shows "3天后结束".
            if (holder.day > 9)
                holder.timeText.setText(String.format(String.format("%2d", holder.day) + "天后结束"));
            else holder.timeText.setText(String.format(String.format("%1d", holder.day) + "天后结束"));
        } else
            holder.timeText.setText(String.format(String.format("%02d", holder.hour) + " : "
                    + String.format("%02d", holder.minute) + " : " + String.format("%02d", holder.second)));
    }

    @Override
    public void onFinish() {
        // Finishing only makes timeText visible; the text from the last tick stays.
        holder.timeText.setVisibility(View.VISIBLE);
    }
}
