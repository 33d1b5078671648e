package com.netease.vstore.fragment;

import android.support.v4.view.ViewPager;

import com.netease.vstore.helper.LoadingHelper;

/**
 * Only onPageSelected does anything; the other two callbacks are left empty.
 */
class NavPageChangeListener implements ViewPager.OnPageChangeListener {

    final FragmentHome outerFragment;

    NavPageChangeListener(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * getTarget2 must return a numeric string here, since parseInt throws on anything else.
     */
    @Override
    public void onPageSelected(int i) {
        // Log the visit when the selected page is a secondary theme (type 1 with an id of at least 100)
        if (1 == outerFragment.pagerAdapter.getType2(i) &&
                100 <= Integer.parseInt(outerFragment.pagerAdapter.getTarget2(i))) {
            LoadingHelper.showTipWithAction("Home", "ToSecondaryTheme",
                    outerFragment.pagerAdapter.getTarget2(i).toString());
        }
    }
}
