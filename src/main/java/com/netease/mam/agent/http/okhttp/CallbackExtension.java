/*
 * Wraps a callback h to finish the TransactionState that CallExtension.enqueue prepared, instead
 * of using Tracer's thread-local record. A failure stamps an error code and message and submits
 * the state. A response is rebuilt through ResponseBuilderExtension, its end times, status,
 * filtered headers and length are stored, and the state is submitted once the wrapped callback
 * returns. Every use of the state is guarded, so a null state just passes calls through.
 */
package com.netease.mam.agent.http.okhttp;

import com.g.a.af;
import com.g.a.al;
import com.g.a.h;
import com.g.a.u;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.collector.DataCollector;
import com.netease.mam.agent.tracer.TransactionState;

import java.io.IOException;
import java.net.UnknownHostException;

public class CallbackExtension implements h {
    private h impl;
    private TransactionState transactionState;

    public CallbackExtension(h responseCallback, TransactionState transactionState) {
        this.impl = responseCallback;
        this.transactionState = transactionState;
    }

    @Override
    public void onFailure(af request, IOException e) {
        // Recording runs before the delegate, so the state is submitted even if the delegate
        // throws.
        error(e);
        impl.onFailure(request, e);
    }

    @Override
    public void onResponse(al response) throws IOException {
        al.a_2 builder = response.h();
        // The delegate receives this rebuilt response, not the one passed in.
        al res = new ResponseBuilderExtension(builder).body(response.g()).build();

        if(transactionState != null) {
            responseEnd();
            transactionState.setStatusCode(res.c());
            u headers = res.f();
            for (int i = 0; i < headers.a(); i++) {
                if(MamAgent.get() != null && MamAgent.get().getConfig().passFilter(transactionState.getUrl(), headers.a(i)))
                    transactionState.getResponseHeaders().put(headers.a(i), headers.b(i));
            }

            // A length of 0 is stored; -1 is skipped.
            if(res.g() != null && (res.g().contentLength() >= 0)) {
                transactionState.setReceivedBytes(res.g().contentLength());
            }
        }

        // readEnd runs after impl.onResponse, so the read end time includes the delegate's
        // handling. If impl throws, the state is still submitted.
        try {
            impl.onResponse(res);
        } finally {
            readEnd();
        }
    }

    private void error(IOException e) {
        if (transactionState != null) {
            // Example: an UnknownHostException with message "x" gives
            // "java.net.UnknownHostException|x" and code -1001; any other IOException gives -1000.
            transactionState.setErrorMsg(e.getClass().getName() + "|" + e.getMessage());
            if (e instanceof UnknownHostException) {
                int num = transactionState.getDnsFailNumber();
                transactionState.setDnsFailNumber(num + 1);
                transactionState.setErrorCode(-1001);
            } else {
                transactionState.setErrorCode(-1000);
            }
            readEnd();
        }
    }

    private void responseEnd() {
        transactionState.setResponseEndTime(System.currentTimeMillis());
        // Read end is set here as well; readEnd overwrites it with the later time at submission.
        transactionState.setReadEndTime(System.currentTimeMillis());
    }

    private void readEnd() {
        // With no DataCollector the state is neither stamped nor submitted.
        if (DataCollector.get() != null && transactionState != null) {
            transactionState.setReadEndTime(System.currentTimeMillis());
            DataCollector.get().addData(transactionState);
        }
    }
}
