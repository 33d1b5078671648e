package com.netease.vstore.fragment;

import android.support.v4.view.ViewPager;

import com.netease.vstore.helper.LoadingHelper;

/**
 * Only a(int) does anything; the other two callbacks are left empty.
 */
class NavPageChangeListener implements ViewPager.f_2 {

    final FragmentHome outerFragment;

    NavPageChangeListener(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float v, int i1) {
    }

    /**
     * getIdAt must return a numeric string here, since parseInt throws on anything else.
     */
    @Override
    public void a(int i) {
        // Log the visit when the selected page is a secondary theme (type 1 with an id of at least 100)
        if (1 == outerFragment.pagerAdapter.getTypeAt(i) &&
                100 <= Integer.parseInt(outerFragment.pagerAdapter.getIdAt(i))) {
            LoadingHelper.showTipWithAction("Home", "ToSecondaryTheme",
                    outerFragment.pagerAdapter.getTargetAt(i).toString());
        }
    }
}
