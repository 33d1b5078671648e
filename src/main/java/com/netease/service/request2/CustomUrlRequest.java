/*
 * Fetches a URL supplied by the caller, with no headers or parameters, and delivers the raw
 * response string without parsing. It extends ProtocolRequest rather than BaseVstoreRequest, so
 * the envelope check, token cookie, login gate and error remapping do not apply.
 */
package com.netease.service.request2;

import com.netease.service.request.base.ProtocolRequest;
import com.netease.service.request.base.RequestParams;
import com.netease.service.network.RequestCallback;

public class CustomUrlRequest extends ProtocolRequest {

    private String url;

    public CustomUrlRequest(RequestCallback callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void addHeaders(RequestParams params) {
    }

    @Override
    public void addParams(RequestParams params) {
    }

    @Override
    public void handleResponse(String response) {
        // Any response text counts as success, however the body looks.
        deliverSuccess(response);
    }
}
