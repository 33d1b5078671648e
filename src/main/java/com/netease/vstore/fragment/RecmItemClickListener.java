/*
 * Opens an item from the home page's horizontal recommended strip. Every position except the last
 * routes to the item's link URL, and the last position opens the full recommended-products list.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.RecmPrdtItemVO;
import com.netease.vstore.activity.ActivityRecmPrdtList;
import com.netease.vstore.helper.VstoreLinkRouter;

class RecmItemClickListener implements AdapterView.OnItemClickListener {

	RecmItemClickListener(HomeFragment2 fragment) {
		outerFragment = fragment;
	}

	final HomeFragment2 outerFragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: with a count of 5, positions 0 to 3 navigate to their item's link and position
		// 4 starts the list activity.
		if (position < outerFragment.promotionAdapter.getCount() - 1) {
			RecmPrdtItemVO itemVO = (RecmPrdtItemVO) outerFragment.promotionAdapter.getItem(position);
			VstoreLinkRouter router = new VstoreLinkRouter(itemVO.linkUrl);
			router.navigate(outerFragment.getActivity());
		} else {
			ActivityRecmPrdtList.start(outerFragment.getActivity());
		}
	}
}
