/*
 * Routes title-bar clicks on the home screen by view id. The cart entrance opens the cart or
 * leaves home fragment mode 2. The second right button opens the help web page and the third opens
 * settings, each after a LoadingHelper.showTip call; other ids are ignored.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.fragment.FragmentHome;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class HomeTitleClickListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeTitleClickListener(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_cart_entrance:
                FragmentHome currentFragment = activity.pagerAdapter.getHomeFragment();
                // Same test as the search button: a missing fragment or any mode other than 2
                // opens the cart, with a tip only from tabs 0 and 3.
                if (currentFragment == null || currentFragment.getSelectedIndex() != 2) {
                    switch (activity.currentTab) {
                        case 0:
                            LoadingHelper.showTip("Home", "ToShoppingBag");
                            break;
                        case 3:
                            LoadingHelper.showTip("Category", "ToShoppingBag");
                            break;
                        default:
                            break;
                    }
                    // The cart is started with an empty string array rather than null.
                    String[] strArr = new String[0];
                    ActivityCart.start(activity, strArr);
                    return;
                }
                // Switches back to mode 1, closes the navigator grid on its selected page and shows the title
                // and tab bars again.
                currentFragment.setSelectedIndex(1);
                currentFragment.collapseTo(currentFragment.getItemCount());
                activity.titleBar.setVisibility(View.VISIBLE);
                activity.tabBar.setVisibility(View.VISIBLE);
                return;
            case R.id.title_right_second_btn:
                LoadingHelper.showTip("Login", "ToForHelp");
                ActivityHelpWebView.start(activity);
                return;
            case R.id.title_right_third_btn:
                LoadingHelper.showTip("My", "ToSet");
                ActivitySettings.start(activity);
                return;
            default:
                return;
        }
    }
}
