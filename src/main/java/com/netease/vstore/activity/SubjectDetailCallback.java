/*
 * Fills ActivitySubjectDetail from the subject reply. A null result shows the empty state. A
 * non-null result hides the state layout, stores the result, sets the title when one is present
 * and pushes the result into the adapter. Errors keep the state layout visible with either a
 * network-error or a load-error view.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.protocol.meta.SubjectDetailVO;
import com.netease.service.network.RequestCallback;
import com.neteaseyx.paopao.R;

class SubjectDetailCallback implements RequestCallback<SubjectDetailVO> {

    final ActivitySubjectDetail detail;

    SubjectDetailCallback(ActivitySubjectDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(SubjectDetailVO result) {
        if (result == null) {
            detail.stateLayout3.setVisibility(View.VISIBLE);
            detail.stateLayout3.showEmpty();
        } else {
            detail.stateLayout3.setVisibility(View.GONE);

            // Share is offered only when the reply carries share info. The left button becomes the
            // share icon, and shareHelper gets the title, template, image and URL.
            if(result.shareInfo != null){
                detail.setLeftButtonVisible(true);
                detail.setLeftButtonBackground(R.drawable.pdtlist_icon_share);
                detail.shareHelper.setShareData(result.shareInfo.shareTitle, result.shareInfo.shareTemplate,result.shareInfo.shareImage,result.shareInfo.shareURL);
            }
            detail.subjectDetail = result;
            if (detail.subjectDetail.title != null) {
                detail.setTitle(detail.subjectDetail.title);
            }
            detail.subjectAdapter.setSubject(detail.subjectDetail);
            detail.subjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int code, String message) {
        detail.stateLayout3.setVisibility(View.VISIBLE);
        // Code -10000 gets the network-error view; every other code gets the load-error view.
        if (code == -10000) {
            detail.stateLayout3.showNetworkError();
        } else {
            detail.stateLayout3.showLoadError();
        }
    }

    @Override
    public Object getTag() {
        return detail;
    }
}
