/*
 * Lets the pull-back layout intercept touches only while the web view is scrolled to the top; once
 * it is scrolled down, interception is disallowed. Returning false leaves the event to normal
 * handling.
 */
package com.netease.vstore.activity;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final ActivityPrdtDetailWebView view;
    WebViewTouchListener(ActivityPrdtDetailWebView activity){view=activity;}
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(view.webView.getScrollY() <= 0) {
            view.pullBackLayout.requestDisallowInterceptTouchEvent(false);
        }else {
            view.pullBackLayout.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
