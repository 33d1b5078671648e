/*
 * Shows a product or shop detail page in a WebView that slides up from the bottom. It slides back
 * down when closed by Back or through initTitleBar. The toolbar is hidden, and the title goes into
 * one of two text views in the layout, chosen by comparing it with a known string. Nothing loads
 * when the url extra is empty.
 */
package com.netease.vstore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

/**
 * <code>ActivityDetailWebView</code>
 * class to show the details of the product information 
 */
public class ActivityDetailWebView extends BaseToolbarActivity {
    
    private WebView webView;
    
    private ImageView closeButton;
    
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ActivityDetailWebView.class);
        // Starting an activity from a non-activity context needs a new task, so only such callers
        // get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_web_view);
        // Sets the enter animation; slide_still keeps the previous screen in place underneath
        // while this one slides in.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_still);
        
        webView = (WebView) findViewById(R.id.detail_webView);
        closeButton = (ImageView) findViewById(R.id.close_web);
        closeButton.setOnClickListener(new DetailWebViewClickListener(this));
        
        setToolbarVisible(false);
        
        webView.getSettings().setJavaScriptEnabled(true);
        
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("URL", "");
        // With an empty or missing url the titles stay unset, nothing loads and the zoom settings
        // are not applied.
        if (!TextUtils.isEmpty(url)) {
            setTitleText(bundle.getString("TITLE", ""));
            webView.loadUrl(url);
            
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }
    }
    
    private void setTitleText(String text) {
        // Text exactly equal to the shop detail string goes to the shop title view; any other
        // text, including an empty one, goes to the product title view.
        if (getString(R.string.shop_detail_info).equals(text)) {
            ((TextView) findViewById(R.id.shop_title)).setText(text);
        } else {
            ((TextView) findViewById(R.id.prdt_title)).setText(text);
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the finish started by super so it replaces the default exit animation with
        // the slide down.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_to_bottom);
    }
    
    /**
     * Closes the same way as Back, finishing first and then setting the slide-down exit animation.
     */
    final void initTitleBar() {
        finish();
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_to_bottom);
    }
}
