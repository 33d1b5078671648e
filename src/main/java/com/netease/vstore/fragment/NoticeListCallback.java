/*
 * Handles the notice list response. Every outcome first clears the notices. An empty, missing or
 * failed list hides both the strip and the home icon. Otherwise the strip is shown, and the home
 * icon is shown only while the home activity is on tab 0. The list is then cut to its first three
 * notices and scrolling starts.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.protocol.meta.NoticeListVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.activity.ActivityHome;

import java.util.Collections;

class NoticeListCallback implements RequestCallback<NoticeListVO> {
    final FragmentNoticeList owner;

    NoticeListCallback(FragmentNoticeList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NoticeListVO result) {
        owner.notices.clear();
        if (result.list == null || result.list.length == 0) {
            owner.rootView.setVisibility(View.GONE);
            owner.homeIconView.setVisibility(View.GONE);
            return;
        }
        owner.rootView.setVisibility(View.VISIBLE);
        // The owner's activity must be an ActivityHome for this cast.
        if (((ActivityHome) owner.activity).tabIndex == 0) {
            owner.homeIconView.setVisibility(View.VISIBLE);
        } else {
            owner.homeIconView.setVisibility(View.GONE);
        }
        Collections.addAll(owner.notices, result.list);
        // Extra notices are removed from the end, so 5 notices become indices 0–2.
        while (owner.notices.size() > 3) {
            owner.notices.remove(owner.notices.size() - 1);
        }
        owner.indicatorLayout.setVisibility(View.VISIBLE);
        owner.startScrolling();
    }

    @Override
    public void onError(int resultCode, String resultMessage) {
        owner.notices.clear();
        owner.rootView.setVisibility(View.GONE);
        owner.homeIconView.setVisibility(View.GONE);
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
