package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's YXWebPageMessageData (not served): the shared web page.
 */
public class YXWebPageMessageData {
    public String webPageUrl;
}
