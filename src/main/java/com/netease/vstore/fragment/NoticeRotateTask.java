/*
 * Shows one notice per run. lastIndex wraps to 0 at the end of the list, and the shown index is
 * recorded for taps. The text scrolls up, the indicator updates and the home icon switches to its
 * jump drawable. It then posts the owner's scrollRunnable after 3000 ms and flipRunnable after 500
 * ms.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.NoticeVO;
import com.neteaseyx.paopao.R;

class NoticeRotateTask implements Runnable {
    final FragmentNoticeList owner;

    NoticeRotateTask(FragmentNoticeList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.notices.isEmpty()) {
            return;
        }
        // With 3 notices, lastIndex steps 0, 1, 2 and then 3 wraps back to 0; this also covers a
        // list that shrank after a reload.
        if (owner.lastIndex >= owner.notices.size()) {
            owner.lastIndex = 0;
        }
        owner.selectedIndex = owner.lastIndex;
        NoticeVO notice = owner.notices.get(owner.selectedIndex);
        owner.upScrollView.setContentAndScrollUp(notice.content, notice.icon);
        owner.updateIndicator();
        ++owner.lastIndex;
        owner.homeIconView.setBackgroundResource(R.drawable.notice_icon_deer_jump);
        owner.scrollHandler.postDelayed(owner.scrollRunnable, 3000);
        owner.flipHandler.postDelayed(owner.flipRunnable, 500);
    }
}
