package com.netease.vstore.activity;

import android.app.Activity;
import android.os.Bundle;

import com.netease.service.Utils.VsUtils;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

/**
 * The Weibo app's single sign-on: a signed-in account closes the bind screen with RESULT_OK.
 */
class SsoAuthListener implements WeiboAuthListener {
    final ActivityThirdpartBind activity;

    SsoAuthListener(ActivityThirdpartBind activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        VsUtils.showToastError(activity, e.getMessage());
    }

    @Override
    public void onCancel() {
    }
}
