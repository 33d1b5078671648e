package com.netease.vstore.share;

import android.os.Bundle;

/**
 * Only the Bundle callback acts, and it overwrites helper.accessToken. The other two callbacks do
 * nothing.
 */
class WeiboAuthListener implements com.sina.weibo.sdk.b.c_2 {

    final WeiboHelper helper;

    WeiboAuthListener(WeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a(Bundle bundle) {
        helper.accessToken = com.sina.weibo.sdk.b.b_2.a(bundle);
    }

    @Override
    public void a(com.sina.weibo.sdk.d.c_2 exception) {
    }

    @Override
    public void a() {
    }


}
