package com.netease.vstore.activity;

/**
 * The Weibo app's single sign-on: answered as the web sign-on is, a signed-in account closes the
 * bind screen with RESULT_OK.
 */
class SsoAuthListener extends AuthListener {

    SsoAuthListener(ActivityThirdpartBind activity) {
        super(activity);
    }
}
