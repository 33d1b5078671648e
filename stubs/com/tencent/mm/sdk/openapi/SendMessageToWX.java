package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK's SendMessageToWX (not served): a share to a friend (scene 0) or
 * to the moments (scene 1), and its answer.
 */
public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
