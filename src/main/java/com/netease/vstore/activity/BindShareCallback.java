/*
 * Share-library callback tied to the third-party bind screen; neither the bound type nor the
 * result object is passed on to the caller.
 */
package com.netease.vstore.activity;

import android.app.Activity;

import com.netease.common.share.ShareCallback;
import com.netease.common.share.ShareType;
import com.netease.service.Utils.VsUtils;

/**
 * A bound account closes the bind screen with RESULT_OK; a failed bind shows why.
 */
class BindShareCallback implements ShareCallback {
    final ActivityThirdpartBind activity;

    BindShareCallback(ActivityThirdpartBind activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess(ShareType type, Object result) {
        // The result is set before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onShareError(ShareType type, int code, String message) {
        // The screen stays open after an error, so the user can try binding again.
        VsUtils.showToastError(activity, message);
    }
}
