/*
 * Handles the cancel button of the unfollow dialog by dismissing the follow-list adapter's dialog,
 * but only if it is still showing.
 */
package com.netease.vstore.adapter;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final UnfollowClickListener unfollowClick;

    CancelDialogListener(UnfollowClickListener unfollowClick) {
        this.unfollowClick = unfollowClick;
    }

    @Override
    public void onClick(View v) {
        if(unfollowClick.adapter.dialog.isShowing()) {
            unfollowClick.adapter.dialog.dismiss();
        }
    }
}
