/*
 * Runs the online payment page in a web view and passes the order to ActivityPayResult through the
 * CacheManager entry "order_commit_result". Both startPay overloads replace that entry before
 * launching and always use a fixed page title. When canFinish is true, the back key or any toolbar
 * menu item marks the cached order as unpaid, opens the result screen and closes this page, so the
 * user lands on the error layout with the remaining payment time.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.netease.service.protocol.meta.OrderCommit;
import com.netease.vstore.cache.CacheManager;

public class ActivityPayWebView extends ActivityCustomWebView {

    OrderCommit orderCommit;

    /**
     * The only overload that stores a pay_channel extra; after a Fragment launch initTitleBar
     * reads the default -1.
     */
    public static void startPay(Context context, String url, String title, OrderCommit orderCommit, int payChannel) {
        Intent intent = new Intent(context, ActivityPayWebView.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", "在线支付");
        intent.putExtra("pay_channel", payChannel);
        // Removing and then putting replaces any order left from an earlier payment.
        CacheManager.getInstance().remove("order_commit_result");
        CacheManager.getInstance().put("order_commit_result", orderCommit);
        context.startActivity(intent);
    }

    /**
     * Launches for a result so that requestCode comes back to the calling fragment's
     * onActivityResult.
     */
    public static void startPay(Fragment fragment, String url, String title, OrderCommit orderCommit, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActivityPayWebView.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", "在线支付");
        CacheManager.getInstance().remove("order_commit_result");
        CacheManager.getInstance().put("order_commit_result", orderCommit);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackClickListener(new PayWebCloseListener(this));
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Set after super.initWebView so PayWebViewClient replaces the client installed there.
        webView.setWebViewClient(new PayWebViewClient(this));
    }

    boolean canFinish;
    private int payChannel;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent resultEvent) {
        // The back key is always consumed, so while canFinish is false it does nothing; other keys
        // go to the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canFinish) {
                initTitleBar();
                finish();
            }
        } else {
            result = super.onKeyUp(keyCode, resultEvent);
        }
        return result;
    }

    /**
     * Stops loading before leaving, sets paySuccess to 0 so ActivityPayResult chooses the error
     * layout, then starts it; callers finish this activity afterwards.
     */
    final void initTitleBar(){
        payChannel = getIntent().getIntExtra("pay_channel", -1);
        webView.stopLoading();
        orderCommit = (OrderCommit)CacheManager.getInstance().get("order_commit_result");
        if (orderCommit != null){
            orderCommit.paySuccess = 0;
        }
        ActivityPayResult.start2(ActivityPayWebView.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (canFinish) {
            initTitleBar();
            finish();
        }
        return true;
    }
}
