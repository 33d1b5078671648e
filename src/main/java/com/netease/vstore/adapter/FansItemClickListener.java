/*
 * Opens the home page of the tapped fan after calling LoadingHelper.showTip. The position is read
 * at click time, and taps without a current adapter position are ignored.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.vstore.activity.ActivityHomePage;
import com.netease.vstore.helper.LoadingHelper;

class FansItemClickListener implements View.OnClickListener {

    final FansAdapter.FansViewHolder holder;
    final FansAdapter adapter;

    FansItemClickListener(FansAdapter.FansViewHolder holder, FansAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        LoadingHelper.showTip("FansList", "ToHomePage");
        ActivityHomePage.start(adapter.context, adapter.fans.get(position).id, null, adapter.fans.get(position).userAttr);
    }
}
