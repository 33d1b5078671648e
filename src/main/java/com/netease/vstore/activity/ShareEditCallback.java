package com.netease.vstore.activity;

import com.netease.common.share.ShareCallback;
import com.netease.common.share.ShareType;
import com.netease.service.Utils.VsUtils;

/**
 * The edited share was sent: the screen closes; when it failed, the reason shows and the text
 * stays for another try.
 */
class ShareEditCallback implements ShareCallback {
    final ActivityThirdpartShareEdit activity;

    ShareEditCallback(ActivityThirdpartShareEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess(ShareType type, Object result) {
        activity.dismissProgress();
        VsUtils.showToastInfo(activity, "分享成功");
        activity.finish();
    }

    @Override
    public void onShareError(ShareType type, int code, String message) {
        activity.dismissProgress();
        VsUtils.showToastError(activity, message);
    }
}
