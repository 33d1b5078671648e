/*
 * Mirrors FavoriteAddCallback for removal. Success sets state 0 on the adapter and the post, shows
 * a toast and posts a MarkerEvent. Failure restores state 1 and sends error 12 to the login
 * chooser.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.MarkerEvent;

import de.greenrobot.event.EventBus;

class FavoriteRemoveCallback implements RequestCallback<Object> {
    final ActivityPostDetail activity;

    FavoriteRemoveCallback(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        this.activity.postAdapter.setFavourState(0);
        this.activity.postDetail.isFavorite = 0;
        DialogToastUtil.showSuccessToast(this.activity, "取消收藏成功");
        EventBus.getDefault().post(new MarkerEvent());
        // isLoadingMore is set by RetryClickListener, which starts this request from the
        // no-content state. In that case the screen closes once the removal succeeds.
        if (this.activity.isLoadingMore) {
            this.activity.finish();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        this.activity.postAdapter.setFavourState(1);
        if (errorCode == 12) {
            ActivityLoginChooser.start(this.activity);
        } else {
            DialogToastUtil.showPromptToast(this.activity, "取消收藏失败");
        }
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
