package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's BaseResp (not served): WeChat's answer, 0 for success.
 */
public abstract class BaseResp {
    public int errCode;
}
