/*
 * Builds and refreshes one flash-sale card for a BannerPager. The constructor inflates the card
 * once with no parent, createView hands that same root to the pager, and bind fills it from a
 * FlashSaleItemVO. The item's status drives the bottom area, and status 2 runs a countdown timer
 * that this holder owns. onRecycle and onDetach stop and drop that timer, while onAttach calls
 * updateStatus again, which for status 2 starts a fresh one. Clicks go through
 * FlashSaleClickListener, which reads the package-private context and linkHelper.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.FlashSaleItemVO;
import com.netease.util.countdown.CountdownTimer;
import com.netease.vstore.helper.TimeUtil;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.banner.BannerPager;
import com.neteaseyx.paopao.R;

public class FlashSaleItemHolder implements CountDownController, BannerPager.BannerItemCreator<FlashSaleItemVO> {
    private LoadingImageView goodImage;
    TextView countDownTimeView;
    private TextView productNameView, productPriceView;
    TextView statusIcon;
    private View rootView;
    private View.OnClickListener clickListener = new FlashSaleClickListener(this);
    private CountdownTimer countDownTimer;
    Context context;
    FlashSaleItemVO item;
    VstoreLinkRouter linkHelper;

    public FlashSaleItemHolder(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.unit_good_limited_action_layout, null);
        goodImage = (LoadingImageView) rootView.findViewById(R.id.good_image);
        countDownTimeView = (TextView) rootView.findViewById(R.id.count_down_time);
        productNameView = (TextView) rootView.findViewById(R.id.prdt_name);
        productPriceView = (TextView) rootView.findViewById(R.id.prdt_price);
        statusIcon = (TextView) rootView.findViewById(R.id.status_icon);
        // The root carries this holder as its tag, so the holder can be read back from the view
        // with getTag.
        rootView.setTag(this);
        rootView.setOnClickListener(clickListener);
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public void bind(FlashSaleItemVO data, int position) {
        item = data;
        // The router is built on bind, so the click listener does nothing before bind has run.
        linkHelper = new VstoreLinkRouter(item.linkUrl);
        if (TextUtils.isEmpty(item.icon)) {
            goodImage.setVisibility(View.GONE);
        } else {
            goodImage.setVisibility(View.VISIBLE);
            goodImage.setLoadingImage(item.icon);
        }
        // An empty name or price leaves whatever text the view already showed, and a price of "-1"
        // is treated like a missing one.
        if (!TextUtils.isEmpty(item.name)) {
            productNameView.setText(item.name);
        }
        if (!TextUtils.isEmpty(item.payPrice) && !item.payPrice.equals("-1")) {
            productPriceView.setText(item.payPrice);
        }
        updateStatus();
    }

    /**
     * Pauses, then cancels the timer and clears the field, so a later updateStatus starts from a
     * new timer; onDetach does the same steps.
     */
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
     * Reads item, so bind must have run first, including when this is reached through onAttach.
     * Status 1 shows the not-started label, 3 shows the ended label, and 2 hides the label and
     * shows the countdown; any other value changes no view.
     */
    private void updateStatus() {
        switch (item.status) {
            case 1:
                statusIcon.setText("活动未开始");
                statusIcon.setVisibility(View.VISIBLE);
                countDownTimeView.setVisibility(View.GONE);
                break;
            case 2:
                statusIcon.setVisibility(View.GONE);
                countDownTimeView.setVisibility(View.VISIBLE);
                // Any timer this holder already runs is stopped first, so only the newest timer
                // drives countDownTimeView.
                if (countDownTimer != null) {
                    countDownTimer.pause();
                    countDownTimer.cancel();
                }
                countDownTimer = new FlashSaleCountDownTimer(this, TimeUtil.remainingTime(item.endTime), 1000L);
                countDownTimer.start();
                break;
            case 3:
                countDownTimeView.setVisibility(View.GONE);
                statusIcon.setText("活动已结束");
                statusIcon.setVisibility(View.VISIBLE);
                break;
        }
    }
}
