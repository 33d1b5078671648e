/*
 * Opens the gift money detail activity for a tapped row, passing the row's GiftMoneyVO as an
 * intent extra.
 */
package com.netease.vstore.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.GiftMoneyVO;
import com.netease.vstore.activity.ActivityGiftMoneyDetail;
import com.netease.vstore.helper.LoadingHelper;

class RedItemClickListener implements AdapterView.OnItemClickListener {
    final GiftMoneyFragment fragment;

    RedItemClickListener(GiftMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond getCount() belong to the footer and are ignored, as are negative
        // positions.
        if (position < 0 || position >= fragment.adapter.getCount())
            return;
        LoadingHelper.showTip("RedList", "ToRedDetail");
        Intent intent = new Intent(view.getContext(), ActivityGiftMoneyDetail.class);
        // The item is cast to GiftMoneyVO, so the adapter must hold only that type.
        intent.putExtra("com.netease.VsConstants.GifMoney.Extra", (GiftMoneyVO) fragment.adapter.getItem(position));
        fragment.startActivity(intent);
    }
}
