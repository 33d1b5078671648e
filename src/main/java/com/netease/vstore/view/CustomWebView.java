/*
 * Wraps a WebView with a StateLayout overlay that can show a loading state over the page. Every
 * constructor calls initView, which adds the WebView first and the StateLayout second, both
 * filling this view, so the overlay is drawn above the page. Callers reach the page through
 * getWebView and toggle the overlay with showLoading and hideLoading.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import in.srain.cube.views.ptr.state.StateLayout;

public class CustomWebView extends RelativeLayout {

    private StateLayout stateLayout;

    private WebView webView;

    /**
     * Field initializers run before the constructor body, so this client already exists when
     * setupWebView attaches it.
     */
    private WebViewClient webViewClient = new CustomWebViewClient(this);

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public CustomWebView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        webView = new WebView(context);

        // LayoutParams resolves to RelativeLayout's params inside this class; the FrameLayout
        // constants only supply MATCH_PARENT.
        LayoutParams fParams1 = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(webView, fParams1);

        stateLayout = new StateLayout(context);
        LayoutParams fParams2 = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(stateLayout, fParams2);
        stateLayout.setStateHelper(new in.srain.cube.views.ptr.state.DefaultStateViewFactory(context));

        setupWebView();
    }

    private void setupWebView() {
        webView.requestFocus();

        // Passing true clears the disk cache files as well, and this happens each time one of
        // these views is built.
        webView.clearCache(true);

        webView.setWebViewClient(webViewClient);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Showing the StateLayout covers the web content. hideLoading removes the overlay from layout
     * with GONE.
     */
    public void showLoading() {
        stateLayout.showLoading();
        stateLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        stateLayout.setVisibility(View.GONE);
    }
}
