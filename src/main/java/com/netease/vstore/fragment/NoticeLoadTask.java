/*
 * Background task that asks RequestFactory for a refresh of the notice list. The answer is
 * delivered to the owner's noticeListCallback, and the task itself returns null.
 */
package com.netease.vstore.fragment;

import android.os.AsyncTask;

import com.netease.service.request.RequestFactory;

class NoticeLoadTask extends AsyncTask<Void, Void, Void> {
    final FragmentNoticeList owner;

    NoticeLoadTask(FragmentNoticeList owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return syncNotices(params);
    }

    protected Void syncNotices(Void... params) {
        RequestFactory.getInstance().sendRefreshRequest(owner.noticeListCallback);
        return null;
    }
}
