/*
 * Callback for removing the current product from favorites. Success clears isFavorite, posts a
 * FavoriteEvent for this product id and a MarkerEvent, fades the button out over 500 ms, and shows
 * a success toast. The icon itself is swapped only when the fade ends, in
 * FavoriteRemoveAnimListener.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.FavoriteEvent;
import com.netease.vstore.eventbus.events.MarkerEvent;
import com.neteaseyx.paopao.R;

class FavoriteRemoveCallback2 implements RequestCallback<Object> {
    final ActivityPrdtDetail detail;
    FavoriteRemoveCallback2(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onSuccess(Object result) {
        detail.prdt.isFavorite = 0;
        de.greenrobot.event.EventBus.getDefault().post(new FavoriteEvent(3,detail.prdtId,true));
        // 动画
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeOut).duration(500L)
                .withListener(new FavoriteRemoveAnimListener(this))
                .playOn(detail.favoriteButton);

        de.greenrobot.event.EventBus.getDefault().post(new MarkerEvent());
        //提示
        DialogToastUtil.showIconToast(detail, R.drawable.common_icon_bubble_succeed, detail.getString(R.string.new_unfavorite_prdt_suc));
    }
    @Override
    public void onError(int code, String error) {
        // Unlike the add callback, a failure here shows the server's error text and has no login
        // branch.
        DialogToastUtil.showIconToast(detail, R.drawable.common_icon_bubble_failed, error);
    }
    @Override
    public Object getTag() {return detail;}
}
