/*
 * Holder for a PO unit that shows its banner, name, divider and a status-dependent sale state, and
 * keeps at most one countdown timer. bindUnit sizes the banner from the unit's ratio and the width
 * passed to setWidth, so setWidth must come first. It then cancels any timer left from the
 * previous unit before choosing what to show. onRecycle and onDetach stop and drop the timer, and
 * onAttach does nothing, so a timer only returns through the next bindUnit.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PoUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.countdown.CountdownTimer;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.helper.TimeUtil;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class PoUnitViewHolder extends UnitHolder implements CountDownController {

  Context context;
  TextView countDownTimeView;
  TextView countDownDescView;

  private TextView poNameView;
  private LoadingImageView logoView;
  private View dividerView;
  private CountdownTimer countDown; // 倒计时
  private LinearLayout unitLayout;

  /**
   * -1 marks that no ratio has been applied yet; bindUnit recomputes the banner height only when
   * the unit's nonzero ratio differs from this value.
   */
  private double ratio = -1.0d;
  /**
   * Holds the width passed to setWidth and feeds it into the banner size computation.
   */
  private int currentStatus;

  public PoUnitViewHolder(final View view) {
    super(view);
    context = view.getContext();
    countDownTimeView = (TextView) view.findViewById(R.id.count_down_time);
    poNameView = (TextView) view.findViewById(R.id.po_name);
    countDownDescView = (TextView) view.findViewById(R.id.count_down_desc);
    logoView = (LoadingImageView) view.findViewById(R.id.good_logo);
    dividerView = view.findViewById(R.id.horizontal_line);
    unitLayout = (LinearLayout) view.findViewById(R.id.item_unit_po_layout);

    // Stores the holder on its view so code holding only the view can reach it.
    view.setTag(this);
  }

  @Override public void setWidth(int width) {
    super.setWidth(width);
    currentStatus = width;
  }

  @Override public void bindUnit(UnitVO unit) {
    super.bindUnit(unit);
    // Ratio 0 keeps the previous banner height; binding ratio 0.5 twice computes the height once,
    // even if setWidth changed the width in between.
    if ((unit.ratio != 0.0)
        && (ratio == -1.0d || ratio != unit.ratio)) {
      ratio = unit.ratio;
      int[] poSizes = LayoutSizeUtil.computeSizesFromWidth(1.0, unit.sidePadding, ratio, currentStatus);
      logoView.getLayoutParams().height = poSizes[1];
    }
    ViewUtil.setPadding(unitLayout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)), 0,
        DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(unit.sidePadding)), 0);
    if (unit.unitDivider == 0) {
      dividerView.setVisibility(View.GONE);
    } else {
      dividerView.setVisibility(View.VISIBLE);
    }
    // unitContent must be a PoUnit, otherwise the cast throws.
    final PoUnit poUnit = (PoUnit) unit.unitContent;
    logoView.setLoadingImage(poUnit.poBannerImage);
    logoView.setOnClickListener(new PoUnitClickListener(this, poUnit));

    if (TextUtils.isEmpty(poUnit.poName)) {
      poNameView.setVisibility(View.GONE);
    } else {
      poNameView.setVisibility(View.VISIBLE);
      poNameView.setText(poUnit.poName);
      poNameView.bringToFront();
    }
    // Statuses outside 0 to 3 match no case, so the previous timer and text views stay as they
    // were.
    switch (poUnit.poStatus) {
      case 0:
        if (countDown != null) {
          countDown.pause();
          countDown.cancel();
          countDown = null;
        }

        // INVISIBLE keeps the space of both views, while statuses 1 and 3 remove the description
        // with GONE.
        countDownDescView.setVisibility(View.INVISIBLE);
        countDownTimeView.setVisibility(View.INVISIBLE);
        break;
      case 1:
        if (countDown != null) {
          countDown.pause();
          countDown.cancel();
          countDown = null;
        }

        countDownDescView.setVisibility(View.GONE);
        countDownTimeView.setVisibility(View.VISIBLE);
        countDownTimeView.setText(context.getString(R.string.purchase_unstart));
        countDownTimeView.setTextSize(14);
        break;
      case 2:
        if (countDown != null) {
          countDown.pause();
          countDown.cancel();
          countDown = null;
        }
        // countDownTime only decides whether to start; the duration comes from endTime. A status-2
        // unit with no countdown hides the text views.
        if (poUnit.countDownTime > 0) {
          countDownTimeView.setVisibility(View.VISIBLE);
          countDown =
              new PoCountDownTimer(this, TimeUtil.remainingTime(poUnit.endTime), 1000, poUnit);
          countDown.start();
        } else {
          countDownDescView.setVisibility(View.INVISIBLE);
          countDownTimeView.setVisibility(View.INVISIBLE);
        }
        break;

      case 3:
        if (countDown != null) {
          countDown.pause();
          countDown.cancel();
          countDown = null;
        }

        countDownDescView.setVisibility(View.GONE);
        countDownTimeView.setVisibility(View.VISIBLE);
        countDownTimeView.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 6.0F));
        countDownTimeView.setText(context.getString(R.string.purchase_end));
        countDownTimeView.setTextSize(14);
        break;
    }
  }

  @Override public void onRecycle() {
    if (countDown != null) {
      countDown.pause();
      countDown.cancel();
    }
    countDown = null;
  }

  @Override public void onAttach() {

  }

  @Override public void onDetach() {
    if (countDown != null) {
      countDown.pause();
      countDown.cancel();
    }
    countDown = null;
  }

}
