/*
 * Tracks page changes in the welcome ViewPager. It records the current page, resumes the selected
 * page's video, highlights the matching indicator dot and shows the dots container on the last
 * page. Scroll events are ignored.
 */
package com.netease.vstore.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.vstore.adapter.WelcomePagerAdapter;
import com.netease.vstore.fragment.FragmentWelcomePage;

class WelcomePageListener implements ViewPager.OnPageChangeListener {
    final ActivityWelcome welcome;
    final WelcomePagerAdapter adapter;
    final View[] dots;
    final FrameLayout dotsContainer;

    WelcomePageListener(ActivityWelcome activityWelcome, WelcomePagerAdapter welcomePagerAdapter, View[] viewArr, FrameLayout frameLayout) {
        this.welcome = activityWelcome;
        this.adapter = welcomePagerAdapter;
        this.dots = viewArr;
        this.dotsContainer = frameLayout;
    }

    @Override
    public void onPageSelected(int position) {
        this.welcome.currentPage = position;
        // Page index 3 sets initialized, which stops WelcomeTouchListener from scheduling a new
        // timer on release.
        if (position == 3) {
            this.welcome.initialized = true;
        }
        FragmentWelcomePage fragmentWelcomePage = this.adapter.getFragment(position);
        // A null fragment from the adapter is skipped.
        if (fragmentWelcomePage != null) {
            fragmentWelcomePage.resumeVideo();
        }
        // dots needs at least pageCount views. The selected dot gets full alpha and the rest half,
        // so position 1 of 4 gives 0.5, 1.0, 0.5, 0.5.
        for (int i = 0; i < this.welcome.pageCount; i++) {
            if (position == i) {
                this.dots[i].setAlpha(1.0f);
            } else {
                this.dots[i].setAlpha(0.5f);
            }
        }
        // The container is only shown here and never hidden, so it stays visible after paging
        // back.
        if (position == this.welcome.pageCount - 1) {
            this.dotsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
