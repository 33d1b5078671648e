/*
 * Sets the home notice icon back to its normal drawable, undoing the jump drawable that
 * NoticeRotateTask sets.
 */
package com.netease.vstore.fragment;

import com.neteaseyx.paopao.R;

class NoticeIconResetTask implements Runnable {
    final FragmentNoticeList owner;

    NoticeIconResetTask(FragmentNoticeList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.homeIconView.setBackgroundResource(R.drawable.notice_icon_deer_normal);
    }
}
