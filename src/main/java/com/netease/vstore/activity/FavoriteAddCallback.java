/*
 * Applies the result of adding the post to favorites. Success sets state 1 on both the stored post
 * and the adapter, shows a toast and posts a MarkerEvent on the default EventBus. Failure resets
 * the adapter and sends error 12 to the login chooser.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.MarkerEvent;

import de.greenrobot.event.EventBus;

class FavoriteAddCallback implements RequestCallback<Integer> {
    final ActivityPostDetail activity;

    FavoriteAddCallback(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer response) {
        this.activity.postDetail.isFavorite = 1;
        this.activity.postAdapter.setFavourState(1);
        DialogToastUtil.showSuccessToast(this.activity, "收藏成功");
        EventBus.getDefault().post(new MarkerEvent());
    }

    @Override
    public void onError(int errorCode, String msg) {
        // The adapter is reset to 0 for every error code, including 12, so after any failed add it
        // shows state 0.
        this.activity.postAdapter.setFavourState(0);
        if (errorCode == 12) {
            ActivityLoginChooser.start(this.activity);
        } else {
            DialogToastUtil.showFailureToast(this.activity, "收藏失败");
        }
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
