/*
 * Submits user feedback with the message, email and phone, using method code 1 as EditAccount and
 * AppFeedback do. Unlike AppFeedback, it goes through the named feedback action and has a
 * callback. The response body is ignored, and Boolean true is delivered.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;

public class Feedback extends BaseVstoreRequest {

    private final String action = "feedback";
    private String email;
    private String phone;
    private String message;

    public Feedback(RequestCallback callback, String email, String phone, String message) {
        super(callback);
        this.email = email;
        this.phone = phone;
        this.message = message;
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    protected String getApiName() {
        return action;
    }

    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        deliverSuccess(true);
    }

    /** {@inheritDoc}. */ 
    @Override
    public void addParams(RequestParams params) {
        params.put("message", message);
        params.put("email", email);
        params.put("phone", phone);
    }
}
