/*
 * Binds the current account to the third-party share platform chosen by an int extra. onCreate
 * finishes at once when the extra is missing or not positive, and otherwise maps it to a
 * ShareType, sets the title and calls setupShare. setupShare hands the account to
 * ShareProviderFactory and clears WebView cookies. ShareType.Sina with the weibo client installed
 * uses SSO: the web view is hidden and the SsoHandler gets its result through onActivityResult.
 * Every other case loads the binding page in ShareWebView, which reports through shareCallback.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.netease.common.share.ShareCallback;
import com.netease.common.share.ShareProviderFactory;
import com.netease.common.share.ShareType;
import com.netease.common.share.bind.ShareWebView;
import com.netease.service.db.dao.AccountManager;
import com.netease.util.helper.AppUtil;
import com.neteaseyx.paopao.R;

public class ActivityThirdpartBind extends BaseToolbarActivity {
    private ShareType shareType;

    private ShareWebView webView;

    private com.weibo.sdk.android.sso.SsoHandler ssoHandler;

    /**
     * Both overloads deliver the outcome to the caller's onActivityResult under the given
     * requestCode.
     */
    public static void start(Activity activity, int shareType, int requestCode) {
        Intent it = new Intent(activity, ActivityThirdpartBind.class);
        it.putExtra("third_part_type", shareType);
        activity.startActivityForResult(it, requestCode);
    }

    public static void start(Fragment fragment, int shareType, int requestCode) {
        Intent it = new Intent(fragment.getActivity(), ActivityThirdpartBind.class);
        it.putExtra("third_part_type", shareType);
        fragment.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays 0 when there is no intent or no extra, and the check below then ends the activity.
        int type = 0;
        Intent it = getIntent();
        if (it != null) {
            type = it.getIntExtra("third_part_type",0);
        }
        if (type<=0) {
            finish();
            return;
        }

        shareType = ShareType.fromValue(type);
        setContentView(2130903105);
        webView = (ShareWebView) findViewById(R.id.sharewebview);
        setTitle(getShareTitle(shareType));
        setupShare();
    }

    private void setupShare() {
        // The factory gets the account before either binding path starts.
        ShareProviderFactory.getInstance().setAccount(AccountManager.getInstance().getAccount());

        // Every stored WebView cookie is removed before the page loads, so no earlier web session
        // carries into the binding.
        clearCookies();

        if (shareType != ShareType.Sina) {
            //other platforms bind through the web view
            webView.load(shareType, shareCallback);
            return;
        }

        // Presence of the client package decides between the web page and the SSO flow.
        if (!AppUtil.isAppInstalled(this, "com.sina.weibo")) {
            //weibo client isn't installed
            webView.load(shareType, shareCallback);
        } else {
            //weibo client installed, bind through sso
            webView.setVisibility(View.GONE);
            com.weibo.sdk.android.Weibo req = com.weibo.sdk.android.Weibo.getInstance("YOUR_SINA_APP_KEY", "http://shop.example/m/callback");
            req.anthorize(this, new AuthListener(this));
            // Kept in a field because onActivityResult must forward the client's result to this
            // handler.
            ssoHandler = new com.weibo.sdk.android.sso.SsoHandler(ActivityThirdpartBind.this, req);
            ssoHandler.authorize(new SsoAuthListener(this));
        }
    }

    private void clearCookies() {
        // On older Android versions CookieSyncManager must be created before CookieManager is
        // used.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Only Sina and Tencent have titles, and any other type gets an empty string.
     */
    private String getShareTitle(ShareType type) {
        String title = "";
        switch (type) {
            case Sina:
                title = getString(2131100160);
                break;
            case Tencent:
                title = getString(2131100159);
                break;
            default:
                break;
        }
        return title;
    }

    ShareCallback shareCallback = new BindShareCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ssoHandler is null on the web-view path, so results are only forwarded after the SSO
        // flow started.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
