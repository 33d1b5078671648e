package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's WXWebpageObject (not served): the shared web page.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
