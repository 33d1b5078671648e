package im.yixin.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Yixin SDK's YXAPIFactory (not served): hands out the stand-in IYXAPI.
 */
public class YXAPIFactory {
    public static IYXAPI createYXAPI(Context context, String appId) {
        return new IYXAPI(appId);
    }
}
