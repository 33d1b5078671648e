/*
 * Binds a flash-sale unit to a paging banner. bindUnit sizes the banner from the width and the
 * unit's ratio, sets the side padding and the divider, sets up one indicator per item and hands
 * the items to the banner. setWidth must be called before bindUnit, because screenWidth starts at
 * 0 and a zero width gives a banner height of 0. onRecycle passes the recycle call on to the
 * banner.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.service.protocol.meta.FlashSaleItemVO;
import com.netease.service.protocol.meta.FlashSaleUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.view.banner.UnitFlashBannerView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;

public class FlashSaleBannerHolder extends UnitHolder implements CountDownController {

    private UnitFlashBannerView bannerView;
    private View dividerView;
    private LinearLayout contentLayout;


    private Context context;
    /**
     * -1.0 marks that no ratio has been applied yet.
     */
    private double ratio = -1.0;

    private int screenWidth;

    public FlashSaleBannerHolder(View view) {
        super(view);
        context = view.getContext();
        contentLayout = (LinearLayout) view.findViewById(R.id.layout);
        bannerView = (UnitFlashBannerView) view.findViewById(R.id.banner);
        dividerView = view.findViewById(R.id.horizontal_line);
    }

    @Override
    public void bindUnit(UnitVO unitVO) {
        super.bindUnit(unitVO);
        // The height is recomputed only when the ratio changes. A zero ratio keeps the previous
        // height, and a new width from setWidth takes effect only when a later unit brings a
        // different ratio.
        if (unitVO.ratio != 0.0 && (ratio == -1.0 || ratio != unitVO.ratio)) {
            ratio = unitVO.ratio;
            // banner height follows the width, scaled by the unit's aspect ratio
            bannerView.getLayoutParams().height = (int)(screenWidth * 0.4117647058823529 / ratio);
        }
        // A sidePadding of 0 falls back to 20 on both sides; either value goes through halfRounded
        // and then dpToPx.
        if (unitVO.sidePadding == 0) {
            ViewUtil.setPadding(contentLayout, DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(20f)),0, DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(20f)),0);
        } else {
            ViewUtil.setPadding(contentLayout,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(unitVO.sidePadding)), 0,DisplayUtils.dpToPx(context,DisplayUtils.halfRounded(unitVO.sidePadding)),0);
        }

        if(unitVO.unitDivider == 0){
            dividerView.setVisibility(View.GONE);
        }else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // unitContent must be a FlashSaleUnit, or this cast throws ClassCastException.
        final FlashSaleUnit f = (FlashSaleUnit)unitVO.unitContent;

        bannerView.setIndicator(R.drawable.global_icon_normal,R.drawable.global_icon_highlight,f.list.length, DisplayUtils.dpToPx(context,4f),DisplayUtils.dpToPx(context,13f),DisplayUtils.dpToPx(context,2f),DisplayUtils.dpToPx(context,2f));

        // Copies the item array into a list, presized to the array's length, for setData.
        ArrayList<FlashSaleItemVO> list = new ArrayList<>(f.list.length);
        for(FlashSaleItemVO flash:f.list){
            list.add(flash);
        }
        bannerView.setData(list);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        screenWidth = width;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onRecycle() {
        if(bannerView != null){
            bannerView.recycle();
        }
    }
}
