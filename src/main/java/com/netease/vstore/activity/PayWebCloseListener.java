/*
 * Closes the pay web screen on click, but only when canFinish is set, which PayWebViewClient does
 * once a page finishes loading.
 */
package com.netease.vstore.activity;

import android.view.View;

class PayWebCloseListener implements View.OnClickListener {
    final ActivityPayWebView activity;

    PayWebCloseListener(ActivityPayWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.canFinish) {
            this.activity.initTitleBar();
            this.activity.finish();
        }
    }
}
