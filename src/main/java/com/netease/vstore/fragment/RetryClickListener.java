/*
 * Retry button action. If the activity's user guide view is showing, the click only hides it.
 * Otherwise it shows loading and repeats the product query with the fragment's callback and id.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.request.RequestFactory;

class RetryClickListener implements View.OnClickListener {
    final PrdtDetailFragment owner;

    RetryClickListener(PrdtDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        View cache = owner.activity.getUserGuideView();
        if (cache.getVisibility() == View.VISIBLE) {
            cache.setVisibility(View.GONE);
        }
        else {
            owner.stateLayout.setVisibility(View.VISIBLE);
            owner.stateLayout.showLoading();
            RequestFactory.getInstance().createQueryRequest(owner.loadCallback, owner.prdtId, new String[]{owner.pageTitle});
        }
    }
}
