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
        // Loading replaces the error view before the same subject id is requested again.
        detail.stateLayout.showLoading();
        detail.stateLayout.setVisibility(View.VISIBLE);
        RequestFactory.getInstance().sendNotify(detail.requestTag, detail.pageTag, new String[]{detail.subjectId});
    }
}
