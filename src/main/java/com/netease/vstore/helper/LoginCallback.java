/*
 * Declares the three hooks that LoginResultHandler and LoginActionBase call as login outcomes are
 * reached.
 */
package com.netease.vstore.helper;

public interface LoginCallback {
    void onLoginStart();
    void onLoginRequired();
    void onLoginFailed();
}
