/*
 * Opens a recommended product from ActivityRecmPrdtList: the tapped row's product name is logged,
 * and its linkUrl is handed to VstoreLinkRouter for navigation.
 */
package com.netease.vstore.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.RecmPrdtItemVO;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.helper.VstoreLinkRouter;

class RecmPrdtClickListener implements AdapterView.OnItemClickListener {
    final ActivityRecmPrdtList activity;

    RecmPrdtClickListener(ActivityRecmPrdtList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored, so the cast below only ever sees
        // real adapter items.
        if (position < activity.adapter.getCount()) {
            RecmPrdtItemVO vo = (RecmPrdtItemVO) activity.adapter.getItem(position);
            LoadingHelper.showTipWithAction ("EditSelected", "ChooseGood", vo.prdtName);
            new VstoreLinkRouter(vo.linkUrl).navigate (activity);
        }
    }
}
