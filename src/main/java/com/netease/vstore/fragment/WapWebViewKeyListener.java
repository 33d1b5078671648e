package com.netease.vstore.fragment;

import android.view.KeyEvent;
import android.view.View;

class WapWebViewKeyListener implements View.OnKeyListener {

    final FragmentWapWebView webView;

    WapWebViewKeyListener(FragmentWapWebView webView) {
        this.webView = webView;
    }

    /**
     * Goes back inside the web page history on the back key.
     *
     * @return whether the event was consumed
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so the matching ACTION_UP is reported as not consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.webView.canGoBack()) {
                    webView.webView.goBack();
                    return true;
                }
            }
        }

        // Other keys, and back with no page history left, are not consumed, so the host gets them.
        return false;
    }
}
