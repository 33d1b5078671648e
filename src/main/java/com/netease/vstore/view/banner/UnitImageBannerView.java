/*
 * Banner of SingleImageItemVO pages built by SingleImageBannerItemCreator, with 6 dp dots and
 * plain aliases for starting and stopping the automatic page turn.
 */
package com.netease.vstore.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.vstore.vholder.SingleImageBannerItemCreator;

/**
 * Image banner of a unit list: pages of SingleImageItemVO, each opening its link when tapped.
 */
public class UnitImageBannerView extends BannerPager<SingleImageItemVO> {

    public UnitImageBannerView(Context context) {
        super(context);
    }

    public UnitImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BannerItemCreator<SingleImageItemVO> newItemCreator() {
        return new SingleImageBannerItemCreator(getContext());
    }

    public void setupIndicator(int normalRes, int highlightRes, int count, int margin) {
        // Same sizing as the other banners: 6 dp dots, margin plus half a dot.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        setupDots(normalRes, highlightRes, count, size, size, margin + size / 2);
    }

    /**
     * Stops the timer, drops every page, then a zero count removes all dots.
     */
    public void reset() {
        stopAutoScroll();
        clearPages();
        setupDots(0, 0, 0, 0, 0, 0);
    }

    public void startScroll() {
        startAutoScroll();
    }

    public void stopScroll() {
        stopAutoScroll();
    }

    /**
     * Only stops auto scroll; the pages and dots stay.
     */
    public void release() {
        stopAutoScroll();
    }
}
