package com.netease.vstore.share;

/**
 * Stores its WeiboHelper, which keeps one instance of this class as shareListener.
 */
class WeiboShareListener implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response {
    final WeiboHelper helper;

    WeiboShareListener(WeiboHelper helper) {
        this.helper = helper;
    }
}
