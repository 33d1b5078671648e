package com.netease.vstore.viewhelper;

import android.app.Activity;
import android.view.View;

import com.netease.service.Utils.VsUtils;

/**
 * A screen's first-load state: hideLoading shows the content, and a failed load says so. The
 * content stays visible from the start, since some old screens never call hideLoading. The style
 * number is kept for the screen.
 */
public class LoadingHelper {
    private Activity activity;
    private View content;
    final int style;

    public LoadingHelper(Activity activity, View content, int style) {
        this.activity = activity;
        this.content = content;
        this.style = style;
    }

    public void hideLoading() {
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    public void showFailure() {
        hideLoading();
        if (activity != null) {
            VsUtils.showToastError(activity, "加载失败");
        }
    }

    public void release() {
        activity = null;
        content = null;
    }
}
