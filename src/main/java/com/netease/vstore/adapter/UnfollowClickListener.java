/*
 * Handles a row's unfollow button by building a two-button confirmation dialog, storing it in the
 * adapter so both dialog listeners can dismiss it, and showing it. The row position captured at
 * bind time reaches ConfirmUnfollowListener through this object.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class UnfollowClickListener implements View.OnClickListener {

    final FollowListAdapter adapter;
    final int position;

    UnfollowClickListener(FollowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog = DialogToastUtil.createTwoButtonDialogByResIds(adapter.context, R.string.cancel_follow, R.string.cancel, R.string.confirm, new CancelDialogListener(this), new ConfirmUnfollowListener(this));
        adapter.dialog.show();
    }
}
