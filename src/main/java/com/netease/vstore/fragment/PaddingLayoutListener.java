package com.netease.vstore.fragment;

import android.view.ViewTreeObserver;

class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FragmentHome outerFragment;

    PaddingLayoutListener(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that the padding is computed once, on the first layout pass.
        outerFragment.titleViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Example: with a height of 600, dp2px returning 57, and 3 rows of gap 10 and item height
        // 100, padding is 600 - 57 - 330 = 213. Enough rows make it negative.
        int padding = outerFragment.titleViewPager.getHeight() - in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(outerFragment.getActivity(), 19.0F) - outerFragment.gridPager.getRowCount() * (outerFragment.gridPager.getGridGap() + outerFragment.gridPager.getGridItemHeight());
        outerFragment.pullUpIcon.setPadding(0, padding,
                0, in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(outerFragment.getActivity(), 50.0F));
    }
}
