/*
 * Handles the confirm button of the unfollow dialog. It dismisses the adapter's dialog if it is
 * showing, then sends a preference request for the shop at the clicked row, and the adapter's
 * unfollowCallback handles the reply.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.request.RequestFactory;

class ConfirmUnfollowListener implements View.OnClickListener {

    final UnfollowClickListener unfollowClick;

    ConfirmUnfollowListener(UnfollowClickListener unfollowClick) {
        this.unfollowClick = unfollowClick;
    }

    @Override
    public void onClick(View v) {
        if(unfollowClick.adapter.dialog.isShowing()) {
            unfollowClick.adapter.dialog.dismiss();
        }
        // The shop id is read from items at the position that UnfollowClickListener captured when
        // getView bound the row.
        RequestFactory.getInstance().sendPrefRequest(
                unfollowClick.adapter.unfollowCallback,
                unfollowClick.adapter.items.get(unfollowClick.position).id, // shopId
                0
        );
    }
}
