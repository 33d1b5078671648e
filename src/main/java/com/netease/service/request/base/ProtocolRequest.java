/*
 * Adapts BaseRequest for subclasses that parse the reply text themselves. Transport errors pass
 * through onError to deliverError. Only deliverSuccess or deliverError reaches the callback and
 * releases the request from ANSWERING.
 */
package com.netease.service.request.base;

import com.netease.service.network.RequestCallback;

/**
 * A request whose raw response text goes to handleResponse, with no envelope.
 */
public abstract class ProtocolRequest extends BaseRequest<Object> {

    public ProtocolRequest(RequestCallback callback) {
        super(callback);
    }

    public abstract void handleResponse(String response);

    /**
     * Public so that handleResponse can report a parse failure on the same path as a transport
     * error.
     */
    public void onError(int errorCode, String errStr) {
        deliverError(errorCode, errStr);
    }

    @Override
    protected void onJsonResponse(Object response) {
        // BaseRequest's Volley request carries a String, so this cast holds.
        handleResponse((String) response);
    }

    @Override
    protected void onHttpError(int errorCode, String errStr) {
        onError(errorCode, errStr);
    }
}
