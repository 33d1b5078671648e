/*
 * Clears the image cache from settings, showing a toast before the clear and a success toast after
 * it. The second toast is shown only after clearImageCache() returns.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.image.ImagePipelineHelper;

class SettingsClearCacheClickListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsClearCacheClickListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogToastUtil.showPromptToast(activity, "清除缓存中");

        ImagePipelineHelper.clearImageCache();

        DialogToastUtil.showPromptToast(activity, "清除成功");
    }
}
