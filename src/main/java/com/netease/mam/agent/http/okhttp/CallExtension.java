/*
 * Wraps another f_2 (impl), forwards execute, enqueue, cancel and isCanceled to it, and records
 * the exchange along the way. Synchronous execute writes into Tracer's per-thread record, keyed by
 * this object's hashCode. Enqueue instead builds its own TransactionState and hands it to a
 * CallbackExtension, which completes and submits it. Before either path runs, any
 * RequestBodyExtension on the request is pointed at the right target: null sends its write-end
 * time to Tracer, and a state object receives it directly.
 */
package com.netease.mam.agent.http.okhttp;

import com.g.a.aa;
import com.g.a.af;
import com.g.a.al;
import com.g.a.f_2;
import com.g.a.h;
import com.g.a.u;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;

import java.io.IOException;

public class CallExtension extends f_2 {
    private af request;
    private aa client;
    private f_2 impl;

    public CallExtension(aa client, af request, f_2 impl) {
        super(client, request);
        this.client = client;
        this.request = request;
        this.impl = impl;
    }

    @Override
    public al execute() throws IOException {
        // requestStart returns false when the thread's record already carries this hashCode, so a
        // repeated start on the same object skips recording the URL, headers and sent bytes again;
        // the response below is still recorded into that record.
        if(Tracer.requestStart(hashCode())) {
            Tracer.url(request.d());
            u headers = request.f();
            for (int i = 0; i < headers.a(); i++) {
                Tracer.requestHeader(headers.a(i), headers.b(i));
            }
            // Only a positive length is counted, so a length of 0 or -1 adds nothing.
            if(request.g() != null && request.g().contentLength() > 0) {
                Tracer.bytesSend(request.g().contentLength());
            }
        }

        // Cleared on every execute so the body's write-end time goes to Tracer rather than to a
        // state left from an earlier enqueue.
        if (request.g() instanceof RequestBodyExtension) {
            ((RequestBodyExtension) request.g()).setState(null);
        }

        al response;
        try {
            al original = impl.execute();
            al.a_2 builder = original.h();
            response = new ResponseBuilderExtension(builder).body(original.g()).build();
        }catch (IOException e) {
            // Tracer.exception stamps the error and end times and submits the record before the
            // exception is rethrown.
            error(e);
            throw e;
        }

        // responseEnd stamps times but does not submit; the record is handed on by the next
        // requestStart or readEnd on this thread.
        Tracer.responseEnd();
        Tracer.status(response.c());
        u headers = response.f();
        for (int i = 0; i < headers.a(); i++) {
            Tracer.responseHeader(headers.a(i), headers.b(i));
        }

        if(response.g() != null && (response.g().contentLength() >= 0)) {
            Tracer.bytesReceived(response.g().contentLength());
        }

        return response;
    }

    @Override
    public void enqueue(h responseCallback) {
        TransactionState state = new TransactionState();
        state.setRequestStartTime(System.currentTimeMillis());
        state.setUrl(request.d());
        u headers = request.f();
        for (int i = 0; i < headers.a(); i++) {
            // Headers are kept only when MamAgent is present and its filter accepts the URL and
            // name; with no agent, none are stored.
            if(MamAgent.get() != null && MamAgent.get().getConfig().passFilter(state.getUrl(), headers.a(i)))
                state.getRequestHeaders().put(headers.a(i), headers.b(i));
        }

        try {
            if (request.g() != null && request.g().contentLength() > 0) {
                state.setSendBytes(request.g().contentLength());
            }

            if (request.g() != null && request.g() instanceof RequestBodyExtension) {
                ((RequestBodyExtension)request.g()).setState(state);
            }
        } catch (IOException e) {
            // Fall back to the untraced callback; the call may only be enqueued once
            impl.enqueue(responseCallback);
            return;
        }

        // The wrapping callback carries the state, so it is completed and submitted when impl
        // reports back.
        impl.enqueue(new CallbackExtension(responseCallback, state));
    }

    @Override
    public void cancel() {
        impl.cancel();
    }

    @Override
    public boolean isCanceled() {
        return impl.isCanceled();
    }

    private void error(Exception e) {
        Tracer.exception(e);
    }
}
