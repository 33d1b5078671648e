package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's IWeiboHandler (not served): the app's handler of Weibo's answers.
 */
public interface IWeiboHandler {
    interface Response {
    }
}
