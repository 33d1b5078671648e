package com.netease.vstore.share;

/**
 * Holds its WeiboHelper and adds no methods of its own.
 */
class WeiboShareListener implements com.sina.weibo.sdk.a.a.d_2.a_2 {
    final WeiboHelper helper;

    WeiboShareListener(WeiboHelper helper) {
        this.helper = helper;
    }
}
