/*
 * Shows a flash-sale shop row built from the first item of a FlashSaleUnit: image, title,
 * discount, a link opened on click, and a status area chosen by the item's status code. bindUnit
 * lays out and fills the row, then updateStatus picks the status display. Status 1 shows a
 * not-started label, 2 moves the discount and starts a FlashSaleShopCountDownTimer toward the end
 * time, and 3 shows an ended label. The timer, click listener and link router read this holder's
 * package-visible fields. onDetach and onRecycle stop and drop the timer, and onAttach relies on
 * bindUnit having set flashSaleUnit.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.FlashSaleUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.countdown.CountdownTimer;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.helper.TimeUtil;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class FlashSaleShopViewHolder extends UnitHolder implements CountDownController {

    /**
     * These fields are package-visible so that FlashSaleShopClickListener and
     * FlashSaleShopCountDownTimer can read them.
     */
    Context context;
    VstoreLinkRouter linkRouter;

    private LinearLayout container;
    private LoadingImageView image;
    private TextView titleView;//title
    TextView statusView;//status
    TextView countDownTimeView;//status
    private TextView discountView;
    private TextView discountUpView;

    private View dividerView;
    private int[] sizes;

    private int width;
    private double ratio = -1; // there is no ratio yet

    /**
     * Holds the current countdown, which is created only in the status-2 branch of updateStatus
     * and cleared by onDetach and onRecycle.
     */
    private CountdownTimer countDownTimer;

    FlashSaleUnit flashSaleUnit;

    public FlashSaleShopViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = (LinearLayout) itemView.findViewById(R.id.flash_sale_shop);
        image = (LoadingImageView) itemView.findViewById(R.id.prdt_image);
        countDownTimeView = (TextView) itemView.findViewById(R.id.count_down_time);
        titleView = (TextView) itemView.findViewById(R.id.prdt_title);
        statusView = (TextView) itemView.findViewById(R.id.prdt_status);
        discountView = (TextView) itemView.findViewById(R.id.prdt_discount);
        discountUpView = (TextView) itemView.findViewById(R.id.prdt_discount_up);
        dividerView = itemView.findViewById(R.id.horizontal_line);
        // clickListener is a field initializer, and initializers run before this constructor body,
        // so it is already built when it is attached here.
        itemView.setOnClickListener(clickListener);
        // The router is created once and reparsed by parseLink on each bind, so a click uses the
        // last bound item's link.
        linkRouter = new VstoreLinkRouter();
    }

    @Override
    public void bindUnit(UnitVO data) {
        super.bindUnit(data);

        // A nonzero ratio writes the image height on every bind; a zero ratio leaves the image
        // height as it was.
        if (data.ratio != 0) {
            if (ratio != -1 || ratio != data.ratio) {
                ratio = data.ratio;
                sizes = LayoutSizeUtil.computeSizesFromWidth(1, 0, ratio, width);
            }
            image.getLayoutParams().height = sizes[1];
        }

        ViewUtil.setPadding(container, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(data.sidePadding)), 0,
                DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(data.sidePadding)), 0);

        if (data.unitDivider == 0)
            dividerView.setVisibility(View.GONE);
        else dividerView.setVisibility(View.VISIBLE);

        //flash sale
        flashSaleUnit = (FlashSaleUnit) data.unitContent;
        if (!TextUtils.isEmpty(flashSaleUnit.list[0].icon)) {
            image.setLoadingImage(flashSaleUnit.list[0].icon);
            image.setVisibility(View.VISIBLE);
        } else image.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(flashSaleUnit.list[0].name)) {
            titleView.setText(flashSaleUnit.list[0].name);
            titleView.setVisibility(View.VISIBLE);
        } else titleView.setVisibility(View.INVISIBLE);

        linkRouter.parseLink(flashSaleUnit.list[0].linkUrl);

        if (!TextUtils.isEmpty(flashSaleUnit.list[0].discount)) {
            discountUpView.setText(flashSaleUnit.list[0].discount);
            discountUpView.setVisibility(View.VISIBLE);
        } else discountUpView.setVisibility(View.INVISIBLE);

        discountUpView.setVisibility(TextUtils.isEmpty(flashSaleUnit.list[0].discount) ? View.INVISIBLE : View.VISIBLE);
        // discountView starts hidden; only status 2 in updateStatus shows it and hides
        // discountUpView, which moves the discount text between the two views.
        discountView.setVisibility(View.GONE);

        // Runs after the views above are filled, so the status-2 branch can override the discount
        // visibility set here.
        updateStatus();
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        this.width = width;
    }

    @Override
    public void onRecycle() {
        // Pauses and cancels the timer, then clears the reference so that a later updateStatus
        // builds a new one.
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
        // Rebuilding the status starts a new countdown with the remaining time recomputed from
        // endTime.
        updateStatus();
    }

    // update by status
    private void updateStatus() {
        // Status codes other than 1, 2 and 3 change nothing here, leaving the views as the
        // previous bind set them.
        switch (flashSaleUnit.list[0].status) {
            case 1:
                statusView.setText("活动未开始");
                statusView.setVisibility(View.VISIBLE);
                countDownTimeView.setVisibility(View.GONE);
                break;
            case 2:
                discountView.setText(flashSaleUnit.list[0].discount);
                discountView.setVisibility(View.VISIBLE);
                discountUpView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                countDownTimeView.setVisibility(View.VISIBLE);
                if (countDownTimer != null) {
                    countDownTimer.pause();
                    countDownTimer.cancel();
                }
                // The remaining time is recomputed from endTime on each call, so a restarted timer
                // resumes from the real time left, with a tick every 1000 ms.
                countDownTimer = new FlashSaleShopCountDownTimer(this, TimeUtil.remainingTime(flashSaleUnit.list[0].endTime), 1000);
                countDownTimer.start();
                break;
            case 3:
                statusView.setVisibility(View.VISIBLE);
                countDownTimeView.setVisibility(View.GONE);
                statusView.setText("活动已结束");
                break;
        }
    }

    /**
     * One listener instance is passed this holder, so each click reads linkRouter at the moment of
     * the click.
     */
    private View.OnClickListener clickListener = new FlashSaleShopClickListener(this);

}
