package com.netease.vstore.viewhelper;

import android.app.Activity;
import android.view.View;

import com.netease.service.Utils.VsUtils;

/**
 * Covers a screen's content while its first load runs: the content stays hidden until
 * hideLoading, and a failed load says so. The style number is kept for the screen.
 */
public class LoadingHelper {
    private Activity activity;
    private View content;
    final int style;

    public LoadingHelper(Activity activity, View content, int style) {
        this.activity = activity;
        this.content = content;
        this.style = style;
        if (content != null) {
            content.setVisibility(View.INVISIBLE);
        }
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
