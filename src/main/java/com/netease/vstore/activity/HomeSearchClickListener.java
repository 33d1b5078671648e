/*
 * Search button handler for the home screen. Unless the home fragment is in mode 2, it calls
 * LoadingHelper.showTip for the current tab (only tabs 0 and 3 have a pair) and opens the search
 * list with pendingTag. In mode 2 the click instead leaves that mode.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.fragment.FragmentHome;
import com.netease.vstore.helper.LoadingHelper;

class HomeSearchClickListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeSearchClickListener(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onClick(View v) {
        FragmentHome currentFragment = activity.pagerAdapter.getHomeFragment();
        // A missing home fragment counts as not being in mode 2, so search still opens.
        if (currentFragment == null || currentFragment.getSelectedIndex() != 2) {
            switch (activity.currentTab) {
                case 0:
                    LoadingHelper.showTip("Home", "ToSearch");
                    break;
                case 3:
                    LoadingHelper.showTip("Category", "ToSearch");
                    break;
                default:
                    break;
            }
            ActivitySearchPrdtList2.start(activity, activity.pendingTag);
            return;
        }
        // Switches back to mode 1, closes the navigator grid on its selected page and shows the title and tab
        // bars again.
        currentFragment.setSelectedIndex(1);
        currentFragment.collapseTo(currentFragment.getItemCount());
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.tabBar.setVisibility(View.VISIBLE);
    }
}
