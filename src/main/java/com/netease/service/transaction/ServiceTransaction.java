package com.netease.service.transaction;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.ErrorMessages;
import com.netease.service.request.RequestFactory;
import com.netease.service.request.base.BaseRequest;

/**
 * A request of the old request layer that reads its own reply: ProtocolManager gives it the reply
 * under the request's id, onTransact sends the request, the raw result comes to
 * onVsTransactionSuccess, and what that makes of it (or an error) reaches ProtocolManager's
 * listeners under that id.
 */
public abstract class ServiceTransaction implements RequestCallback<Object> {
    /** The transaction's kind. */
    final int type;
    private RequestCallback<Object> reply;

    public ServiceTransaction(int type) {
        this.type = type;
    }

    public abstract void onTransact();

    protected abstract void onVsTransactionSuccess(int responseCode, Object responseEntity);

    /** Runs the transaction; its outcome goes to reply. */
    public void transact(RequestCallback<Object> reply) {
        this.reply = reply;
        onTransact();
    }

    protected void sendRequest(BaseRequest request) {
        request.setCallback(this);
        request.enqueue(RequestFactory.getInstance().getRequestQueue());
    }

    protected void notifySuccess(Object data) {
        reply.onSuccess(data);
    }

    protected void notifyDataParseError() {
        reply.onError(-10002, ErrorMessages.getErrorMessage(-10002));
    }

    @Override
    public void onSuccess(Object result) {
        onVsTransactionSuccess(0, result);
    }

    @Override
    public void onError(int errorCode, String errStr) {
        reply.onError(errorCode, errStr);
    }

    @Override
    public Object getTag() {
        return reply.getTag();
    }
}
