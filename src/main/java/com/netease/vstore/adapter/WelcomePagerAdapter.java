/*
 * Pages a ViewPager through one FragmentWelcomePage per entry in VIDEOS; each page gets an
 * android.resource URI for its raw video under the key uri_str. instantiateItem records the
 * fragment actually shown at each position, so that getFragment and onEnter can reach it.
 */
package com.netease.vstore.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.netease.vstore.fragment.FragmentWelcomePage;
import com.neteaseyx.paopao.R;

/**
 * Pages of the first-run guide: one FragmentWelcomePage per guide video in res/raw.
 */
public class WelcomePagerAdapter extends FragmentPagerAdapter {
    private static final int[] VIDEOS = {R.raw.welcome_video_0, R.raw.welcome_video_1,
            R.raw.welcome_video_2, R.raw.welcome_video_3};
    private final String packageName;
    /**
     * Filled by instantiateItem. A slot stays null until its page has been created, so getFragment
     * can return null.
     */
    private final FragmentWelcomePage[] pages = new FragmentWelcomePage[VIDEOS.length];

    public WelcomePagerAdapter(FragmentManager fm, String packageName) {
        super(fm);
        this.packageName = packageName;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentWelcomePage page = new FragmentWelcomePage();
        Bundle args = new Bundle();
        // The URI joins the package name and the raw resource id after the android.resource
        // scheme.
        args.putString("uri_str", "android.resource://" + packageName + "/" + VIDEOS[position]);
        page.setArguments(args);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds instead
        // of calling getItem, so the returned fragment is stored here.
        pages[position] = (FragmentWelcomePage) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public int getCount() {
        return VIDEOS.length;
    }

    /** Releases each page's video before the guide is left. */
    public void onEnter() {
        for (FragmentWelcomePage page : pages) {
            if (page != null) {
                page.releaseVideo();
            }
        }
    }

    public FragmentWelcomePage getFragment(int position) {
        return pages[position];
    }
}
