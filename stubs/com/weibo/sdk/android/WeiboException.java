package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK 2.x error (not served).
 */
public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
