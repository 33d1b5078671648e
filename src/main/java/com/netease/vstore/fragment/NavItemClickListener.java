/*
 * Picking a name in FragmentHome's category grid marks it selected, stores it as currentName, sets
 * selectedIndex back to 1, posts FlagEvent(false), then collapses to that page. This is the same
 * close path ExpandClickListener takes, but with the tapped position.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import com.netease.vstore.eventbus.events.FlagEvent;

class NavItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentHome outerFragment;

    NavItemClickListener(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        outerFragment.gridAdapter.setSelectedPosition(position);
        outerFragment.currentName = (String) outerFragment.gridAdapter.getItem(position);
        outerFragment.selectedIndex = 1;
        EventBus.getDefault().post(new FlagEvent(false));
        outerFragment.collapseTo(position);
    }
}
