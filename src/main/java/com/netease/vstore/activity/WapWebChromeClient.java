/*
 * Refreshes the toolbar title and share data each time the web view reports a page title. It saves
 * the app logo to the cache directory as the share icon, builds two titles (one with the page
 * title filled in, one fixed) and hands them to shareHelper keyed by integer, together with the
 * page URL.
 */
package com.netease.vstore.activity;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.util.ImageUtils;
import com.neteaseyx.paopao.R;

import java.util.HashMap;

class WapWebChromeClient extends WebChromeClient {

    final ActivityWapWebView view;

    WapWebChromeClient(ActivityWapWebView view) {
        this.view = view;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        Bitmap bitmap = ImageUtils.drawableToBitmap(view.getResources().getDrawable(R.drawable.app_logo_original));
        String iconPath = ImageUtils.saveToCacheDir(bitmap, "share_logo");
        // The bitmap is recycled after saveToCacheDir has returned the path; only the path is used
        // afterwards.
        bitmap.recycle();

        String contentTitle = view.getString(R.string.share_wap_content1, s);
        String shareTitle = view.getString(R.string.share_wap_content2);

        view.setTitle(s);
        // Keys 2 and 7 get the title that contains the page title, and keys 1, 3, 4, 5 and 6 get
        // the fixed one; the page title also becomes the default title.
        HashMap<Integer,String> tit = new HashMap<>(7);
        tit.put(3, shareTitle);
        tit.put(4, shareTitle);
        tit.put(1, shareTitle);
        tit.put(2, contentTitle);
        tit.put(7, contentTitle);
        tit.put(5, shareTitle);
        tit.put(6, shareTitle);
        view.shareHelper.setShareData(null, tit ,iconPath ,view.url);
        view.shareHelper.setDefaultTitle(s);
    }
}
