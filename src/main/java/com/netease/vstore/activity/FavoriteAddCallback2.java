/*
 * Callback for adding the current product to favorites. Success sets isFavorite to 1, switches the
 * icon, and plays a 300 ms pulse on the favorite button. It then shows a success toast and posts a
 * MarkerEvent on the default EventBus.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.MarkerEvent;
import com.neteaseyx.paopao.R;

class FavoriteAddCallback2 implements RequestCallback<Integer> {
    final ActivityPrdtDetail detail;
    FavoriteAddCallback2(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onSuccess(Integer result) {
        detail.prdt.isFavorite = 1;
        detail.setFavoriteIcon(true);
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Pulse).duration(300L).playOn(detail.favoriteButton);
        DialogToastUtil.showIconToast(detail, R.drawable.common_icon_bubble_succeed, detail.getString(R.string.new_favorite_prdt_suc));
        de.greenrobot.event.EventBus.getDefault().post(new MarkerEvent());
    }
    @Override
    public void onError(int code, String error) {
        // Code 12 prompts for login and opens the login chooser; every other code shows a generic
        // failure toast and ignores the server message.
        if (code == 12) {
            DialogToastUtil.showPromptToast(detail, detail.getString(R.string.login_tip));
            ActivityLoginChooser.start(detail);
        } else {
            DialogToastUtil.showIconToast(detail, R.drawable.common_icon_bubble_failed, detail.getString(R.string.new_favorite_error));
        }
    }
    @Override
    public Object getTag() {return detail;}
}
