/*
 * Records the index container's height after every global layout pass, for the letter-height
 * calculation in BrandsIndexTouchListener.
 */
package com.netease.vstore.fragment;

import android.view.ViewTreeObserver;

class BrandsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FragmentBrands outerFragment;

    BrandsLayoutListener(FragmentBrands outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onGlobalLayout() {
        outerFragment.indexHeight = outerFragment.indexContainer.getHeight();
    }
}
