package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's SendAuthToYX (not served): the sign-in request.
 */
public class SendAuthToYX {
    public static class Req extends BaseReq {
        public String state;
    }
}
