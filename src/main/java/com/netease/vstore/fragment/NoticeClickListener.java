/*
 * Handles clicks in the notice strip. The close button plays the slide animation, hides the strip
 * and home icon 500 ms later through NoticeHideTask, and stores a preference not to show the list.
 * A tap on the scrolling text opens the link of the notice shown at that moment, when it has one.
 */
package com.netease.vstore.fragment;

import android.os.Handler;
import android.view.View;

import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.NoticeVO;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

class NoticeClickListener implements View.OnClickListener {
    final FragmentNoticeList owner;

    NoticeClickListener(FragmentNoticeList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            owner.rootView.startAnimation(owner.slideAnimation);
            // The handler is bound to the thread running onClick, the UI thread, so the delayed
            // hide runs there.
            Handler handler = new Handler();
            handler.postDelayed(new NoticeHideTask(this), 500);
            AppPrefs.setNeedShowNoticeList(VstoreApp.getInstance().getBaseContext(), false);
        } else if (v.getId() == R.id.up_scroll) {
            // A tap before any notices are loaded does nothing; selectedIndex is set by
            // NoticeRotateTask.
            if (owner.notices.isEmpty()) {
                return;
            }
            NoticeVO notice = owner.notices.get(owner.selectedIndex);
            String urlString = notice.linkUrl;
            if (!StringUtils.isEmpty(urlString)) {
                new VstoreLinkRouter(urlString).navigate(owner.activity);
            }
        }
    }
}
