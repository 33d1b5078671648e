package com.netease.vstore.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.service.protocol.meta.FlashSaleItemVO;
import com.netease.vstore.vholder.FlashSaleItemHolder;

/**
 * Flash-sale banner of a unit list: one card with its own countdown per sale item.
 */
public class UnitFlashBannerView extends BannerPager<FlashSaleItemVO> {

    public UnitFlashBannerView(Context context) {
        super(context);
    }

    public UnitFlashBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BannerItemCreator<FlashSaleItemVO> newItemCreator() {
        return new FlashSaleItemHolder(getContext());
    }

    /**
     * Dots of dotWidth x dotHeight, horizontalMargin and verticalMargin apart.
     */
    public void setIndicator(int normalRes, int highlightRes, int count, int dotHeight, int dotWidth,
                             int horizontalMargin, int verticalMargin) {
        setupDots(normalRes, highlightRes, count, dotWidth, dotHeight, Math.max(horizontalMargin, verticalMargin));
    }

    public void recycle() {
        stopAutoScroll();
        clearPages();
    }
}
