package com.netease.common.share.provider;

import com.netease.common.share.ShareCallback;
import com.netease.common.share.ShareType;
import com.netease.common.share.bind.ShareWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old share providers that talk to Sina and Tencent Weibo (outside services, not
 * reachable here). A share is kept in SENT, as {type, account, title, content, image, url}, and
 * reported done; binding an account reports that the service cannot be reached.
 */
public class ShareProvider {
    public static final List<String[]> SENT = new ArrayList<String[]>();
    /** Where the service sends the browser back once a bind ends. */
    static final String REDIRECT_URL = "http://shop.example/m/callback";

    private final ShareType type;
    private String account;
    private ShareCallback callback;

    public ShareProvider(ShareType type) {
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public String getUrl() {
        return REDIRECT_URL;
    }

    /** The service's sign-in page can't be had: the bind fails at once and no page loads. */
    public String buildUrl(ShareWebView view) {
        if (callback != null) {
            callback.onShareError(type, -1, "无法连接" + type.name());
        }
        return null;
    }

    public void onRedirect(String url) {
        if (callback != null) {
            callback.onShareError(type, -1, url);
        }
    }

    public void share(String title, String content, String image, String url) {
        SENT.add(new String[]{type.name(), account, title, content, image, url});
        if (callback != null) {
            callback.onShareSuccess(type, content);
        }
    }
}
