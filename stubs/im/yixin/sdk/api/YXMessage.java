package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK's YXMessage (not served): what a share shows.
 */
public class YXMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public YXWebPageMessageData messageData;

    public YXMessage(YXWebPageMessageData messageData) {
        this.messageData = messageData;
    }
}
