package im.yixin.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Yixin SDK's IYXAPI (not served): Yixin is never installed here, so a sign-in
 * cannot start; each request sent is kept in sentRequests so that a share can be seen.
 */
public class IYXAPI {
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();
    final String appId;
    private boolean registered;

    IYXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp() {
        registered = appId != null;
        return registered;
    }

    public void unRegisterApp() {
        registered = false;
    }

    public boolean isYXAppInstalled() {
        return false;
    }

    public boolean sendRequest(BaseReq req) {
        if (!registered) {
            return false;
        }
        sentRequests.add(req);
        return true;
    }
}
