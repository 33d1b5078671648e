/*
 * Wraps an af.a_2 builder: every setter is forwarded to it and returns whatever it returns, so a
 * chain continued from that value bypasses this class. Only build() adds behaviour. A request with
 * a body is rebuilt with that body wrapped in RequestBodyExtension, which CallExtension later
 * detects with instanceof to route the write-end time.
 */
package com.netease.mam.agent.http.okhttp;

import com.g.a.af;
import com.g.a.ah;
import com.g.a.d_2;
import com.g.a.u;

import java.net.URL;

public class RequestBuilderExtension extends af.a_2 {
    private af.a_2 impl;

    public RequestBuilderExtension(af.a_2 requestBuilder) {
        this.impl = requestBuilder;
    }

    public af.a_2 url(String url) {
        return impl.url(url);
    }

    public af.a_2 url(URL url) {
        return impl.url(url);
    }

    public af.a_2 header(String name, String value) {
        return impl.header(name, value);
    }

    public af.a_2 addHeader(String name, String value) {
        return impl.addHeader(name, value);
    }

    public af.a_2 removeHeader(String name) {
        return impl.removeHeader(name);
    }

    public af.a_2 headers(u headers) {
        return impl.headers(headers);
    }

    public af.a_2 cacheControl(d_2 cacheControl) {
        return impl.cacheControl(cacheControl);
    }

    public af.a_2 get() {
        return impl.get();
    }

    public af.a_2 head() {
        return impl.head();
    }

    public af.a_2 post(final ah body) {
        return impl.post(body);
    }

    public af.a_2 delete() {
        return impl.delete();
    }

    public af.a_2 put(final ah body) {
        return impl.put(body);
    }

    public af.a_2 patch(final ah body) {
        return impl.patch(body);
    }

    public af.a_2 method(String method, ah body) {
        return impl.method(method, body);
    }

    public af.a_2 tag(Object tag) {
        return impl.tag(tag);
    }

    public af build() {
        af request = impl.build();
        // Without a body, the first build is returned as is. Otherwise the method from request.e()
        // is reapplied with the wrapped body and impl is built a second time; impl keeps the
        // wrapped body afterwards.
        if (request.g() != null) {
            impl.method(request.e(), new RequestBodyExtension(request.g()));
            request = impl.build();
        }
        return request;
    }
}
