package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's TextObject (not served): the text of a post.
 */
public class TextObject {
    public String text;
}
