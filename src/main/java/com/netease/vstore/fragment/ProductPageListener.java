/*
 * Keeps the page indicators in step with the image pager and logs each selected page. Scroll
 * events are ignored.
 */
package com.netease.vstore.fragment;

import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.VerticalViewPager2;
import com.neteaseyx.paopao.R;

class ProductPageListener implements VerticalViewPager2.OnPageChangeListener {
    final PrdtDetailFragment owner;

    ProductPageListener(PrdtDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Relies on indicatorLayout holding imageCount children, as built in showIndicators. For
        // example, with four pages and position 1, child 1 is filled, children 0 and 2 are empty
        // ovals, and child 3 is the empty square.
        for (int i = 0; i < owner.imageCount; i++) {
            if (i == position) {
                // The logged page number is 1-based.
                LoadingHelper.showTipWithAction("ProductDetail", "SwitchProduct", Integer.toString(position + 1));
                owner.indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_detail_indicator_oval_fill);
            }
            else if (i != owner.imageCount - 1) {
                owner.indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_detail_indicator_oval_empty);
            }
            else {
                owner.indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_detail_indicator_square_empty);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
