/*
 * Receives auth callbacks from Weibo share requests. onComplete overwrites the helper's
 * accessToken with the parsed bundle, so later shares reuse it; cancel and exceptions are ignored.
 */
package com.netease.vstore.share;

import android.os.Bundle;

class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

    final WeiboHelper helper;

    WeiboAuthListener(WeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Bundle bundle) {
        helper.accessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException exception) {
    }

    @Override
    public void onCancel() {
    }


}
