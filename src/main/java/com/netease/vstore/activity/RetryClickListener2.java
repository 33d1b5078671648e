/*
 * Retry handler for the subject detail page. It shows the loading state, makes the state layout
 * visible and resends the subject request with the page's statistics tag; subjectCallback receives
 * the reply.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class RetryClickListener2 implements View.OnClickListener {

    final ActivitySubjectDetail detail;

    RetryClickListener2(ActivitySubjectDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.stateLayout3.showLoading();
        detail.stateLayout3.setVisibility(View.VISIBLE);
        RequestFactory.getInstance().sendNotify(detail.subjectCallback, detail.subjectId, new String[]{detail.statisTag});
    }
}
