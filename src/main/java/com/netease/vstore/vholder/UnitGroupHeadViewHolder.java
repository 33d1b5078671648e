/*
 * Shows a group header: title with optional colour and icon, summary, "more" controls, and a timer
 * area driven by the head's poStatus. bindUnit casts the whole UnitVO to UnitGroupHead, sets the
 * height, colours and texts, and then calls updateStatus. updateStatus chooses the hidden,
 * not-started, counting-down or ended display and manages the single GroupHeadCountDownTimer. The
 * timer and both click listeners read this holder's package-visible fields, and the timer calls
 * splitTime on each tick. onDetach and onRecycle stop and drop the timer, and onAttach reruns
 * updateStatus.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.UnitGroupHead;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.countdown.CountdownTimer;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.helper.TimeUtil;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageViewSuppl;
import com.neteaseyx.paopao.R;

public class UnitGroupHeadViewHolder extends UnitHolder implements CountDownController {

    /**
     * Package-visible so the click listeners can navigate with this context and replace
     * linkRouter.
     */
    Context context;
    VstoreLinkRouter linkRouter;

    private RelativeLayout headerLayout;
    private TextView titleText;
    private LoadingImageViewSuppl titleIcon;
    private ImageView timerIcon;
    /**
     * GroupHeadCountDownTimer writes into timeText on each tick.
     */
    TextView timeText;
    private TextView abstractText;  //group_head_abstract
    private TextView moreText;//更多
    private ImageView moreIconView; //more icon

    UnitGroupHead groupHead;

    private CountdownTimer countDownTimer;
    /**
     * day through second are filled by splitTime and read by GroupHeadCountDownTimer straight
     * after.
     */
    int day;
    int hour;
    int minute;
    int second;//time divided

    public UnitGroupHeadViewHolder(View view) {
        super(view);

        context = view.getContext();
        headerLayout = (RelativeLayout) view.findViewById(R.id.layout);
        titleIcon = (LoadingImageViewSuppl) view.findViewById(R.id.title_icon);
        titleText = (TextView) view.findViewById(R.id.title_chinese);
        timeText = (TextView) view.findViewById(R.id.group_head_time);
        timerIcon = (ImageView) view.findViewById(R.id.head_timer);
        abstractText = (TextView) view.findViewById(R.id.group_head_abstract);
        moreText = (TextView) view.findViewById(R.id.group_head_more);
        // The text and the icon each get their own listener, and both open groupHead.moreLink.
        moreText.setOnClickListener(new GroupHeadMoreClickListener(this));
        moreIconView = (ImageView) view.findViewById(R.id.group_head_more_icon);
        moreIconView.setOnClickListener(new GroupHeadMoreIconClickListener(this));
        view.setTag(this);
    }

    @Override
    public void bindUnit(UnitVO data) {
        super.bindUnit(data);
        // The UnitVO itself, not only its content, must be a UnitGroupHead, or the cast throws
        // ClassCastException.
        groupHead = (UnitGroupHead) data;
        // A titleHigh of 0 falls back to 66 dp after halfRounded.
        if (groupHead.titleHigh != 0) {
            headerLayout.getLayoutParams().height = DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(groupHead.titleHigh));
        } else {
            headerLayout.getLayoutParams().height = DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(66.0f));

        }

        // Colours are accepted with or without a leading '#', e.g. "ff6600" becomes "#ff6600"; any
        // string Color.parseColor rejects falls back to #333333.
        if (!TextUtils.isEmpty(groupHead.titleColor)) {
            try {
                if (groupHead.titleColor.contains("#"))
                    titleText.setTextColor(Color.parseColor(groupHead.titleColor));
                else
                    titleText.setTextColor(Color.parseColor("#" + groupHead.titleColor));
            } catch (IllegalArgumentException e) {
                titleText.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            titleText.setTextColor(Color.parseColor("#333333"));
        }

        // A missing icon is made GONE and frees its space, while an empty name or summary uses
        // INVISIBLE and keeps its space.
        if (TextUtils.isEmpty(groupHead.icon)) {
            titleIcon.setVisibility(View.GONE);
        } else {
            titleIcon.setLoadingImage(groupHead.icon);
            titleIcon.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(groupHead.name)) {
            titleText.setText(groupHead.name);
            titleText.setVisibility(View.VISIBLE);
        } else titleText.setVisibility(View.INVISIBLE);


        if (!TextUtils.isEmpty(groupHead.summary)) {
            abstractText.setText(groupHead.summary);
            abstractText.setVisibility(View.VISIBLE);
        } else abstractText.setVisibility(View.INVISIBLE);

        // showMore 0 hides both "more" controls; updateStatus may hide them again when a time
        // state is shown.
        if (groupHead.showMore == 0) {
            moreText.setVisibility(View.GONE);
            moreIconView.setVisibility(View.GONE);
        } else {
            moreText.setVisibility(View.VISIBLE);
            moreIconView.setVisibility(View.VISIBLE);
        }


        // Runs last, so its time branch can override the visibility of the "more" controls set
        // above.
        updateStatus();
    }

    @Override
     public void onRecycle() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    public void onDetach() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    public void onAttach() {
        updateStatus();
    }

    /**
     * Example: 90,061,000 ms gives day 1 (86,400,000 ms); the remainder of 3,661,000 ms gives hour
     * 1, minute 1 and second 1.
     */
    void splitTime(long time) {
        day = (int) (time / (24 * 60 * 60 * 1000));
        hour = (int) (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        minute = (int) ((time % (24 * 60 * 60 * 1000) % (60 * 60 * 1000)) / (60 * 1000));
        second = (int) ((time % (24 * 60 * 60 * 1000) % (60 * 60 * 1000)) % (60 * 1000) / 1000);
    }

    // update by the poStatus
    private void updateStatus() {
        // When both countDownTime and endTime are 0, the timer area is hidden and the "more"
        // controls keep the visibility bindUnit gave them.
        if (groupHead.countDownTime == 0 && groupHead.endTime == 0) { //hidden
            timeText.setVisibility(View.GONE);
            timerIcon.setVisibility(View.GONE);
        } else {
            // poStatus values outside 0 to 3 change no timer views, but the "more" controls are
            // still hidden below.
            switch (groupHead.poStatus) {
                case 0: //hidden
                    // Every branch stops any running timer first, so that only one
                    // GroupHeadCountDownTimer writes into timeText.
                    if (countDownTimer != null) {
                        countDownTimer.pause();
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    timeText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    break;
                case  1:
                    if (countDownTimer != null) {
                        countDownTimer.pause();
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(context.getString(R.string.purchase_unstart));
                    timerIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    timerIcon.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);

                    if (countDownTimer != null) {
                        countDownTimer.pause();
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // The countdown length comes from endTime, not countDownTime, with a tick
                    // every 1000 ms.
                    countDownTimer = new GroupHeadCountDownTimer(this, TimeUtil.remainingTime(groupHead.endTime), 1000);
                    countDownTimer.start();
                    break;
                case 3:
                    if (countDownTimer != null) {
                        countDownTimer.pause();
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    timeText.setVisibility(View.VISIBLE);
                    // The ended state adds 6 dp between the text and its compound drawable; the
                    // other states do not reset this padding.
                    timeText.setCompoundDrawablePadding(DisplayUtils.dpToPx(
                            context, 6.0f));
                    timeText.setText(context.getString(R.string.purchase_end));
                    timerIcon.setVisibility(View.VISIBLE);
                    break;
            }

            // Whenever a time state applies, the "more" text and icon are hidden regardless of
            // showMore.
            moreText.setVisibility(View.GONE);
            moreIconView.setVisibility(View.GONE);
        }
    }
}
