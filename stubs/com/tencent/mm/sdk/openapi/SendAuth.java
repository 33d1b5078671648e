package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's SendAuth (not served): the sign-in request and its answer.
 */
public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
