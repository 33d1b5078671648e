/*
 * Toggles FragmentHome's category header between two modes kept in selectedIndex. From 1 it opens
 * the grid of category names in place of the tab strip, and from 2 it collapses back to the page
 * picked in the grid. Each switch posts a FlagEvent, true on opening and false on closing; any
 * other selectedIndex value makes the click do nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.greenrobot.event.EventBus;

import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.eventbus.events.FlagEvent;
import com.neteaseyx.paopao.R;

class ExpandClickListener implements View.OnClickListener {

    final FragmentHome outerFragment;

    ExpandClickListener(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (outerFragment.selectedIndex) {
            case 1:
                outerFragment.selectedIndex = 2;
                ((ActivityHome) outerFragment.getActivity()).onPause();
                EventBus.getDefault().post(new FlagEvent(true));
                Animation animation = AnimationUtils.loadAnimation(outerFragment.getActivity(), R.anim.anim_rotate);
                animation.setInterpolator(outerFragment.interpolator);
                animation.setDuration(500);
                // fillAfter keeps the icon at the end angle of the 500 ms rotation instead of
                // snapping back.
                animation.setFillAfter(true);
                outerFragment.dropdownIcon.startAnimation(animation);
                outerFragment.tabLayout.setVisibility(View.INVISIBLE);
                outerFragment.titleBar.setVisibility(View.VISIBLE);
                outerFragment.gridPager.setVisibility(View.VISIBLE);
                outerFragment.pullUpIcon.setVisibility(View.VISIBLE);
                // The grid highlight and currentName are taken from the page currently showing, so
                // the opened grid starts on that page.
                outerFragment.gridAdapter.setSelectedPosition(outerFragment.titleViewPager.getCurrentItem());
                outerFragment.currentName = (String) outerFragment.gridAdapter.getItem(outerFragment.titleViewPager.getCurrentItem());
                break;
            case 2:
                outerFragment.selectedIndex = 1;
                EventBus.getDefault().post(new FlagEvent(false));
                outerFragment.collapseTo(outerFragment.gridAdapter.getSelectedPosition());
                break;
        }
    }
}
