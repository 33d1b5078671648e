/*
 * A long press on a grid item switches the grid adapter to display mode 2 and stores false under
 * "isNotLongClick", which NavigatorCallback sets back to true when the stored entries match the
 * server's.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.util.common.PreferenceUtil;

class NavItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FragmentHome outerFragment;

    NavItemLongClickListener(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        outerFragment.gridAdapter.setDisplayMode(2);
        PreferenceUtil.putBoolean(outerFragment.context, "isNotLongClick", false);
        // Returning true consumes the press, so no item click follows it.
        return true;
    }
}
