/*
 * Connects StringLoginAction callbacks to ActivityBrandPrdtList. execute issues the next paged
 * product request with the given string, and each state callback switches the activity's ptrLayout
 * to a matching view.
 */
package com.netease.vstore.activity;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.StringLoginAction;
import com.neteaseyx.paopao.R;

class BrandPrdtListLoader extends StringLoginAction {
    final ActivityBrandPrdtList activity;

    @Override
    protected void execute(String str) {
        // str goes where the refresh path passes filterValue, and the request is tagged with
        // statisTag, which PoDetailCallback sets to the brand name.
        RequestFactory.getInstance().createPagedRequest(this.activity.poDetailCallback, this.activity.productQuery.name, str, this.activity.productQuery.typeFlag, this.activity.productQuery.sortKey, this.activity.productQuery.depth, new String[]{this.activity.statisTag});
    }

    BrandPrdtListLoader(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onLoginStart() {
        // The empty-goods icon and text are set on stateHelper2 first, so showCustomState on the
        // next line displays them.
        this.activity.stateHelper2.setCustomState(this.activity.getResources().getDrawable(R.drawable.empty_icon_nogoods), this.activity.getString(R.string.no_any_goods), null, null, null);
        this.activity.ptrLayout.showCustomState();
    }

    @Override
    public void onLoginRequired() {
        this.activity.ptrLayout.showNetworkError();
    }

    @Override
    public void onLoginFailed() {
        this.activity.ptrLayout.showServerError();
    }

    @Override
    public void onCancelled() {
        this.activity.ptrLayout.showContent();
    }

    @Override
    public void onReset() {
        this.activity.ptrLayout.hideLoading();
    }
}
