package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's SendMessageToYX (not served): a share to a friend (scene 0) or to
 * the circle (scene 1).
 */
public class SendMessageToYX {
    public static class Req extends BaseReq {
        public YXMessage message;
        public int scene;
    }
}
