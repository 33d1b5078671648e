package com.netease.service.protocol;

import com.netease.service.protocol.meta.CommonError;

/**
 * Listener of the old protocol layer; each screen overrides the replies it waits for.
 */
public abstract class ProtocolListener {
    public void onRequestDone(int requestId, Object data) {
    }

    public void onRequestError(int requestId, CommonError error) {
    }

    public void onRequestTimeout(int requestId) {
    }

    public void onCategoryListRequestFinish(int requestId, int error, Object data) {
    }

    public void onProductListRequestFinish(int requestId, int error, Object data) {
    }

    public void requestComplete(int requestId, Exception error, Object data) {
    }
}
