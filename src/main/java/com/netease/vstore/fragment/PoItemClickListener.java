/*
 * Opens the brand product list for a tapped row of HomeFragment2's deals list, after sending a
 * Deals/ToPo tip event with that row's id.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.PoSummaryVO;
import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.vstore.helper.LoadingHelper;

class PoItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment2 outerFragment;

    PoItemClickListener(HomeFragment2 fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // ListView positions include header views, so they are subtracted: with one header,
        // position 3 is recmPrdts index 2. Header and footer taps fall outside the range and are
        // ignored.
        int index = position -= outerFragment.listView.getHeaderViewsCount();
        if (index < 0 || index >= outerFragment.recmPrdts.size()){ //not a list item
            return;
        }

        String poId = ((PoSummaryVO)outerFragment.recmPrdts.get(index)).poId;

        LoadingHelper.showTipWithAction("Deals", "ToPo", poId);

        ActivityBrandPrdtList.start(outerFragment.getActivity(), poId);
    }
}
