/*
 * Wraps a request body ah, forwarding content type, length and writing, and stamps the request-end
 * time once a write returns. Where that time goes depends on setState: CallExtension.execute sets
 * null, which sends it to Tracer's thread-local record, and CallExtension.enqueue sets the call's
 * TransactionState.
 */
package com.netease.mam.agent.http.okhttp;

import com.g.a.ah;
import com.g.a.z;
import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;

import e.h;

import java.io.IOException;

public class RequestBodyExtension extends ah {
    private ah impl;
    private TransactionState state;
    public RequestBodyExtension(ah requestBody) {
        this.impl = requestBody;
    }

    @Override
    public z contentType() {
        return impl.contentType();
    }

    @Override
    public void writeTo(h sink) throws IOException {
        impl.writeTo(sink);

        // If impl.writeTo throws, no end time is recorded.
        if (state == null) {
            Tracer.requestEnd();
        }else {
            state.setRequestEndTime(System.currentTimeMillis());
        }
    }

    @Override
    public long contentLength() throws IOException {
        return impl.contentLength();
    }

    public void setState(TransactionState state) {
        this.state = state;
    }
}
