/*
 * Static replacements for OkHttp 2 request, call and response building that swap in the agent's
 * extension wrappers; each takes the original receiver as its first parameter. Two more take what
 * ResponseBody.byteStream and ResponseBody.bytes returned and report received bytes and the end of
 * the read to Tracer.
 */
package com.netease.mam.agent.android.instrumentation;

import com.g.a.aa;
import com.g.a.af;
import com.g.a.al;
import com.g.a.an;
import com.g.a.f_2;
import com.netease.mam.agent.http.io.CountingInputStream;
import com.netease.mam.agent.http.okhttp.CallExtension;
import com.netease.mam.agent.http.okhttp.RequestBuilderExtension;
import com.netease.mam.agent.http.okhttp.ResponseBuilderExtension;
import com.netease.mam.agent.tracer.ThreadLocalVar;
import com.netease.mam.agent.tracer.Tracer;

import java.io.InputStream;

/**
 * okhttp2.x
 */
public class OkHttp2Instrumentation {

    @ReplaceCallSite
    public static af build(af.a_2 builder) {
        return new RequestBuilderExtension(builder).build();
    }

    @ReplaceCallSite
    public static f_2 newCall(aa httpClient, af request) {
        return new CallExtension(httpClient, request, httpClient.a(request));
    }

    @ReplaceCallSite
    public static al.a_2 body(al.a_2 builder, an body) {
        return new ResponseBuilderExtension(builder).body(body);
    }
    @ReplaceCallSite
    public static al.a_2 newBuilder(al response) {
        return new ResponseBuilderExtension(response.h());
    }

    @WrapReturn(className = "com/squareup/okhttp/ResponseBody", methodName = "byteStream", methodDesc = "()Ljava/io/InputStream;")
    public static InputStream byteStream(InputStream in) {
        // When the wrapped stream completes, its counted total goes to Tracer.bytesReceived before
        // Tracer.readEnd.
        CountingInputStream countingIn = new CountingInputStream(in);
        countingIn.addStreamCompleteListener(new InputStreamCompleteListener() {
			public void streamComplete(InputStream inputStream, long bytes) {
				Tracer.bytesReceived(bytes);
				Tracer.readEnd();
			}
		});
        return countingIn;
    }
    @WrapReturn(className = "com/squareup/okhttp/ResponseBody", methodName = "bytes", methodDesc = "()[B")
    public static byte[] bytes(byte[] bytes) {
        // Adds the array length only when this thread has a state with zero bytes received, so a
        // count already recorded is not added again; readEnd runs either way.
        if ((ThreadLocalVar.state() != null) && (ThreadLocalVar.state().getReceivedBytes() == 0)) {
            Tracer.bytesReceived(bytes.length);
        }
        Tracer.readEnd();
        return bytes;
    }
}
