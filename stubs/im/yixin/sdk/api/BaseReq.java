package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's BaseReq (not served): a request sent to Yixin.
 */
public abstract class BaseReq {
    public String transaction;
}
