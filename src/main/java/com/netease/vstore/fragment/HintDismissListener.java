/*
 * Once a list reports that it has loaded, hides the home tabs' tip view if it is visible and
 * clears the stored new-action flag. An absent or already hidden tip is left alone.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.prefs.AppPrefs;

class HintDismissListener implements BaseListFragment.OnLoadedListener {
    final FragmentHomeTabs owner;

    HintDismissListener(FragmentHomeTabs fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoaded() {
        if (owner.tabTipView != null && owner.tabTipView.getVisibility() == View.VISIBLE) {
            owner.tabTipView.setVisibility(View.GONE);
            AppPrefs.setHasNewAction(owner.getActivity(), false);
        }
    }
}
