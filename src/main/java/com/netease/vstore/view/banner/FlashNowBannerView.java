/*
 * Banner of BannerImage pages built by BannerItemHolder, with square dots 6 dp wide.
 */
package com.netease.vstore.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.service.protocol.meta.BannerImage;
import com.netease.vstore.vholder.BannerItemHolder;

/**
 * Banner over the deals page (HomeFragment2): pages of BannerImage, turned automatically.
 */
public class FlashNowBannerView extends BannerPager<BannerImage> {

    public FlashNowBannerView(Context context) {
        super(context);
    }

    public FlashNowBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BannerItemCreator<BannerImage> newItemCreator() {
        return new BannerItemHolder(getContext());
    }

    public void initIndicator(int normalRes, int highlightRes, int count, int margin) {
        // Dot size is 6 dp in pixels, for example 12 px at density 2, and a margin of 4 becomes 4
        // + 6 = 10.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        setupDots(normalRes, highlightRes, count, size, size, margin + size / 2);
    }
}
