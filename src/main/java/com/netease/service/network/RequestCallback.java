/*
 * Receives either an error code with its message or a typed result, and supplies a tag.
 */
package com.netease.service.network;

public interface RequestCallback<T> {
    public void onError(int errorCode, String errStr);

    public void onSuccess(T protocolResult);

    public Object getTag();

}
