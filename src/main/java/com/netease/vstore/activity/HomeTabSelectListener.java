/*
 * Switches the home screen to a tab. It moves the ViewPager, calls LoadingHelper.showTip with a
 * from/to pair when the tab changes, rearranges the title bar for the new tab, and tells fragments
 * implementing CategoryPageLifecycle that they are shown or hidden. currentTab holds the previous
 * tab for the whole method and is updated only at the end, so every comparison above that line
 * sees the tab being left.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.netease.vstore.fragment.CategoryPageLifecycle;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.TabLayoutView;
import com.neteaseyx.paopao.R;

class HomeTabSelectListener implements TabLayoutView.OnTabSelectedListener {
    final ActivityHome activity;

    HomeTabSelectListener(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onTabSelected(int index, View view) {
        // The pager moves first; the rest of the method only adjusts the title bar and
        // bookkeeping.
        activity.viewPager.setCurrentItem(index);
        switch (index) {
            case 0:
                // Selecting the tab that is already current sends no tip but still reapplies the
                // layout below. Moving from tab 1 or from an unknown index also sends nothing,
                // since only 2, 3 and 4 have a pair here.
                if (activity.currentTab != index) {
                    switch (activity.currentTab) {
                        case 2:
                            LoadingHelper.showTip("Find", "ToHome");
                            break;
                        case 3:
                            LoadingHelper.showTip("Category", "ToHome");
                            break;
                        case 4:
                            LoadingHelper.showTip("My", "ToHome");
                            break;
                        default:
                            break;
                    }
                }
                // The home tip belonged to FragmentHome's float entry, which this FragmentHome does
                // not have, so this branch never shows it; the other tabs hide it themselves.
                // Tabs 0 and 1 share the same layout: scan button on the left, search bar and cart
                // visible, no divider.
                activity.titleLeftButton.setVisibility(View.VISIBLE);
                // The scan listener is set again on each selection because tabs 3 and 4 replace
                // the left button's listener.
                activity.titleLeftButton.setImageResource(R.drawable.icon_sweep_selector);
                activity.titleLeftButton.setOnClickListener(activity.scanClickListener);
                activity.titleBackButton.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.GONE);
                activity.categoryTitle.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.GONE);
                activity.helpButton.setVisibility(View.GONE);
                activity.cartEntrance.setVisibility(View.VISIBLE);
                activity.searchBar.setVisibility(View.VISIBLE);
                activity.showTitleDivider(false);
                break;
            case 1:
                // Unlike the other tabs, tab 1 sends no tip when it is entered.
                activity.homeTipView.setVisibility(View.GONE);
                activity.titleLeftButton.setVisibility(View.VISIBLE);
                activity.titleLeftButton.setImageResource(R.drawable.icon_sweep_selector);
                activity.titleLeftButton.setOnClickListener(activity.scanClickListener);
                activity.titleBackButton.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.GONE);
                activity.categoryTitle.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.GONE);
                activity.helpButton.setVisibility(View.GONE);
                activity.cartEntrance.setVisibility(View.VISIBLE);
                activity.searchBar.setVisibility(View.VISIBLE);
                activity.showTitleDivider(false);
                break;
            case 2:
                // Tips for tab 2 come only from tabs 0, 3 and 4; coming from tab 1 is silent.
                if (activity.currentTab != index) {
                    switch (activity.currentTab) {
                        case 0:
                            LoadingHelper.showTip("Home", "ToFind");
                            break;
                        case 3:
                            LoadingHelper.showTip("Category", "ToFind");
                            break;
                        case 4:
                            LoadingHelper.showTip("My", "ToFind");
                            break;
                        default:
                            break;
                    }
                }
                // Tab 2 shows a plain discover title with a divider: no left button and no search
                // bar, but the cart stays.
                activity.homeTipView.setVisibility(View.GONE);
                activity.titleLeftButton.setVisibility(View.GONE);
                activity.titleBackButton.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.VISIBLE);
                activity.titleText.setText(R.string.home_tab_discover);
                activity.searchBar.setVisibility(View.GONE);
                activity.categoryTitle.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.GONE);
                activity.helpButton.setVisibility(View.GONE);
                activity.cartEntrance.setVisibility(View.VISIBLE);
                activity.showTitleDivider(true);
                break;
            case 3:
                // Tips for tab 3 cover tabs 0, 2 and 4.
                if (activity.currentTab != index) {
                    switch (activity.currentTab) {
                        case 0:
                            LoadingHelper.showTip("Home", "ToCategory");
                            break;
                        case 2:
                            LoadingHelper.showTip("Find", "ToCategory");
                            break;
                        case 4:
                            LoadingHelper.showTip("My", "ToCategory");
                            break;
                        default:
                            break;
                    }
                }
                activity.homeTipView.setVisibility(View.GONE);
                // Here the left button becomes a search button wired to searchClickListener,
                // replacing the scan listener set by tabs 0 and 1, and categoryTitle takes the
                // place of the search bar.
                activity.titleLeftButton.setVisibility(View.VISIBLE);
                activity.titleLeftButton.setImageResource(R.drawable.icon_search_selector);
                activity.titleLeftButton.setOnClickListener(activity.searchClickListener);
                activity.titleBackButton.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.GONE);
                activity.searchBar.setVisibility(View.GONE);
                activity.categoryTitle.setVisibility(View.VISIBLE);
                activity.settingsButton.setVisibility(View.GONE);
                activity.helpButton.setVisibility(View.GONE);
                activity.cartEntrance.setVisibility(View.VISIBLE);
                activity.showTitleDivider(true);
                break;
            case 4:
                // Tips for tab 4 cover tabs 0, 2 and 3.
                if (activity.currentTab != index) {
                    switch (activity.currentTab) {
                        case 0:
                            LoadingHelper.showTip("Home", "ToMy");
                            break;
                        case 2:
                            LoadingHelper.showTip("Find", "ToMy");
                            break;
                        case 3:
                            LoadingHelper.showTip("Category", "ToMy");
                            break;
                        default:
                            break;
                    }
                }
                // Items common to both login states are set first; the login check below decides
                // the rest.
                activity.homeTipView.setVisibility(View.GONE);
                activity.titleBackButton.setVisibility(View.GONE);
                activity.titleText.setVisibility(View.VISIBLE);
                activity.searchBar.setVisibility(View.GONE);
                activity.categoryTitle.setVisibility(View.GONE);
                activity.settingsButton.setVisibility(View.VISIBLE);
                // Logged in: the left button opens customer service through serviceClickListener,
                // the title reads home_title_myself and the cart is shown. Logged out: the left
                // button and cart are hidden, the title reads home_title_login and helpButton
                // appears.
                if (AccountManager.getInstance().isLoggedIn()) {
                    activity.titleLeftButton.setVisibility(View.VISIBLE);
                    activity.titleLeftButton.setOnClickListener(activity.serviceClickListener);
                    activity.titleLeftButton.setImageResource(R.drawable.pdt_icon_customer_service);
                    activity.titleText.setText(R.string.home_title_myself);
                    activity.cartEntrance.setVisibility(View.VISIBLE);
                    activity.helpButton.setVisibility(View.GONE);
                } else {
                    activity.titleLeftButton.setVisibility(View.GONE);
                    activity.titleText.setText(R.string.home_title_login);
                    activity.cartEntrance.setVisibility(View.GONE);
                    activity.helpButton.setVisibility(View.VISIBLE);
                }
                activity.showTitleDivider(true);
                break;
            // An index outside 0 to 4 leaves the title bar as it was, but still runs the lifecycle
            // calls and becomes currentTab.
            default:
                break;
        }
        // Lifecycle calls run only on a real change, with the new fragment's onShow before the old
        // one's onHide. Example: going from tab 0 to tab 3, showTip gets Home/ToCategory, fragment
        // 3 gets onShow, fragment 0 gets onHide, then currentTab becomes 3.
        if (activity.currentTab != index) {
            // A null fragment, or one not implementing CategoryPageLifecycle, is skipped without
            // error.
            android.support.v4.app.Fragment selectedFragment = activity.getFragmentAt(index);
            if (selectedFragment != null && (selectedFragment instanceof CategoryPageLifecycle)) {
                ((CategoryPageLifecycle) selectedFragment).onShow();
            }
            android.support.v4.app.Fragment lastFragment = activity.getFragmentAt(activity.currentTab);
            if (lastFragment != null && (lastFragment instanceof CategoryPageLifecycle)) {
                ((CategoryPageLifecycle) lastFragment).onHide();
            }
        }
        // Must stay last: moving it earlier would make every currentTab != index check above see
        // the new tab and skip the tips and lifecycle calls.
        activity.currentTab = index;
    }
}
