/*
 * Handles the result of the remove-favorite request for ActivityBrandPrdtList. Success posts a
 * FavoriteEvent for currentPoId on the default EventBus, clears the favorite icon and shows a
 * success toast; failure shows an error toast, except error code 12, which shows a login prompt
 * and opens ActivityLoginChooser instead.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.FavoriteEvent;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

class UnfavoriteCallback implements RequestCallback<Object> {
    final ActivityBrandPrdtList activity;

    UnfavoriteCallback(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onSuccess(Object object) {
        // The event is posted before the icon changes and carries type 1, the same type the
        // toolbar passes with currentPoId in its favorite requests.
        EventBus.getDefault().post(new FavoriteEvent(1, this.activity.currentPoId, true));
        this.activity.updateFavoriteIcon(false);
        DialogToastUtil.showIconToast(this.activity, R.drawable.common_icon_bubble_succeed, this.activity.getString(R.string.new_unfavorite_brand_suc));
    }

    @Override
    public void onError(int i, String str) {
        if (i == 12) {
            DialogToastUtil.showPromptToast(this.activity, "请先登录");
            ActivityLoginChooser.start(this.activity);
            // Returning here keeps the generic failure toast from showing after the login prompt.
            return;
        }
        DialogToastUtil.showIconToast(this.activity, R.drawable.common_icon_bubble_failed, this.activity.getString(R.string.new_unfavorite_error));
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
