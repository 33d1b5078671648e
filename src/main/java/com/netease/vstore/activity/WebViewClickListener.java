/*
 * Click handler that closes the product web-view screen with its slide-out finish.
 */
package com.netease.vstore.activity;

import android.view.View;

class WebViewClickListener implements View.OnClickListener {
    final ActivityPrdtDetailWebView view;
    WebViewClickListener(ActivityPrdtDetailWebView activity) {view=activity;}
    @Override
    public void onClick(View v) {
        view.finishWithSlide();
    }
}
