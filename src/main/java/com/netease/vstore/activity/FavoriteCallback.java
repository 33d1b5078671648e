/*
 * Handles the result of the add-favorite request for ActivityBrandPrdtList. Success sets the
 * favorite icon and shows a success toast; failure shows an error toast, except error code 12,
 * which shows a login prompt and opens ActivityLoginChooser instead.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class FavoriteCallback implements RequestCallback<Integer> {
    final ActivityBrandPrdtList activity;

    FavoriteCallback(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onSuccess(Integer num) {
        // The returned Integer is not read; only success matters here.
        this.activity.updateFavoriteIcon(true);
        DialogToastUtil.showIconToast(this.activity, R.drawable.common_icon_bubble_succeed, this.activity.getString(R.string.new_favorite_brand_suc));
    }

    @Override
    public void onError(int i, String str) {
        if (i == 12) {
            DialogToastUtil.showPromptToast(this.activity, "请先登录");
            ActivityLoginChooser.start(this.activity);
            // Returning here keeps the generic failure toast from showing after the login prompt.
            return;
        }
        DialogToastUtil.showIconToast(this.activity, R.drawable.common_icon_bubble_failed, this.activity.getString(R.string.new_favorite_error));
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
