/*
 * Wraps a body an with a replacement source i. Content type and close go to the wrapped body, and
 * source() returns the given source. The length is the value source.c().b() held at construction,
 * not the wrapped body's.
 */
package com.netease.mam.agent.http.okhttp;

import com.g.a.an;
import com.g.a.z;

import e.i;

import java.io.IOException;

public class PrebufferedResponseBody extends an {
    private an impl;
    private i source;
    private long contentLength = 0;

    public PrebufferedResponseBody(an body, i source) {
        this.impl = body;
        this.source = source;
        this.contentLength = source.c().b();
    }

    @Override public z contentType() {
        return impl.contentType();
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override public i source() {
        return source;
    }

    @Override public void close() throws IOException {
        impl.close();
    }
}
