/*
 * Subclasses supply getUrl and override the hooks. enqueue runs addHeaders and then addParams on
 * the request's one RequestParams, builds a Volley request that captures it, and reads any cached
 * result before queuing. The same RequestParams later receives the response headers, so callers
 * read headers and cached results through getRequestParams. A reply is unzipped, decoded and
 * stored if the policy allows, and deliverSuccess or deliverError then hands it on and drops the
 * request from ANSWERING.
 */
package com.netease.service.request.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.netease.service.network.RequestCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * An HTTP request on the shared Volley queue: GET sends the params in the query string, POST as a
 * form body, or as multipart when a file was put. The body reaches onJsonResponse and transport
 * errors reach onHttpError (-2 no connection, -3 timeout, -1 server error, -5 other), both on the
 * main thread. Responses are cached by url and params as getCacheEntry says.
 */
public abstract class BaseRequest<T> {

    /**
     * The multipart separator; a field value or file that contains this text would split the body
     * in the wrong place.
     */
    private static final String BOUNDARY = "----VstoreFormBoundary7MA4YWxk";
    /**
     * Requests whose reply is being made: one parsed off the main thread stays here until it is
     * delivered, since the handler that hands it back holds the request only weakly.
     */
    private static final java.util.Set<BaseRequest<?>> ANSWERING =
            java.util.Collections.synchronizedSet(new java.util.HashSet<BaseRequest<?>>());

    /**
     * May be null; replies are then dropped and the Volley request gets no tag.
     */
    protected RequestCallback<T> callback;
    /** The page or statistics tag the caller passed along, if any. */
    protected String cacheKey;
    private RequestParams requestParams = new RequestParams();

    public BaseRequest(RequestCallback<T> callback) {
        this.callback = callback;
    }

    /** Hands the reply to another callback than the one the request was made with. */
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * May already hold a query; enqueue then joins GET params with "&" instead of "?".
     */
    public abstract String getUrl();

    /** 0 = GET, 1 = POST (Volley's codes). */
    public int getHttpMethod() {
        return Request.Method.GET;
    }

    public void addHeaders(RequestParams params) {
    }

    /**
     * Under GET these go into the url, under POST into a form body, or into a multipart body once
     * any file is put.
     */
    public void addParams(RequestParams params) {
    }

    /** The cache policy of this request; null means it is not cached. */
    protected CachePolicy getCacheEntry() {
        // Called once per enqueue; a policy with enabled false acts like null.
        return null;
    }

    /** The response body, as a String. */
    protected abstract void onJsonResponse(Object response);

    protected abstract void onHttpError(int errorCode, String errStr);

    public void setCacheable(boolean cacheable) {
    }

    public void setSecure(boolean secure) {
    }

    public RequestParams getRequestParams() {
        // The queued request writes the response headers into this object and enqueue sets its
        // cached result, so both are read from here after enqueue.
        return requestParams;
    }

    /**
     * Removes the request from ANSWERING first, so it is released even when callback is null. The
     * cast to T is unchecked, so a wrong type fails only where the callback uses it.
     */
    protected void deliverSuccess(Object result) {
        ANSWERING.remove(this);
        if (callback != null) {
            callback.onSuccess((T) result);
        }
    }

    protected void deliverError(int errorCode, String errStr) {
        ANSWERING.remove(this);
        if (callback != null) {
            callback.onError(errorCode, errStr);
        }
    }

    public void enqueue(RequestQueue queue) {
        final RequestParams params = requestParams;
        addHeaders(params);
        addParams(params);
        final int method = getHttpMethod();
        String url = getUrl();
        if (method == Request.Method.GET && !params.params.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + encode(params.params);
        }
        final CachePolicy policy = getCacheEntry();
        Request<String> request = new Request<String>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors may carry no message, so null becomes "".
                onHttpError(errorCode(error), error.getMessage() == null ? "" : error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params.headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params.params;
            }

            @Override
            public String getCacheKey() {
                // Appends the encoded params, so two POSTs to the same url with different params
                // get separate cache entries.
                return super.getCacheKey() + "?" + encode(params.params);
            }

            @Override
            public String getBodyContentType() {
                return params.files.isEmpty() ? super.getBodyContentType() : "multipart/form-data; boundary=" + BOUNDARY;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.files.isEmpty() ? super.getBody() : multipart(params);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Unzipped before decoding and caching, so the cache holds plain bytes.
                byte[] data = gunzip(response.data);
                // Done before the reply is delivered, so getHeader already works inside
                // onJsonResponse.
                params.responseHeaders.putAll(response.headers);
                String body;
                try {
                    // The charset comes from Content-Type, or UTF-8 when none is named; an unknown
                    // charset name throws UnsupportedEncodingException and falls back to the
                    // platform default.
                    body = new String(data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (IOException e) {
                    body = new String(data);
                }
                // Volley's ttl and softTtl are absolute times, so the policy's durations are added
                // to now; with ttl 60000 at time T the entry expires at T+60000. Server cache
                // headers play no part.
                Cache.Entry entry = null;
                if (policy != null && policy.enabled) {
                    long now = System.currentTimeMillis();
                    entry = new Cache.Entry();
                    entry.data = data;
                    entry.responseHeaders = response.headers;
                    entry.serverDate = now;
                    entry.ttl = now + policy.ttl;
                    entry.softTtl = now + policy.softTtl;
                }
                // A null entry makes Volley store nothing.
                return Response.success(body, entry);
            }

            @Override
            protected void deliverResponse(String response) {
                // Added before onJsonResponse, so a deliverSuccess or deliverError called inside
                // it finds the request and removes it; added afterwards, it would stay in the set.
                ANSWERING.add(BaseRequest.this);
                onJsonResponse(response);
            }
        };
        // With caching off, Volley neither reads nor writes the disk cache for this request.
        request.setShouldCache(policy != null && policy.enabled);
        if (callback != null) {
            // The tag lets the caller cancel its requests with RequestQueue.cancelAll.
            request.setTag(callback.getTag());
        }
        if (request.shouldCache()) {
            // Read on the calling thread before queuing, so hasCachedResult is already set when
            // enqueue returns. No ttl check is made here, so an expired entry still yields a
            // result.
            params.cachedResult = cachedResult(queue.getCache().get(request.getCacheKey()));
        }
        queue.add(request);
    }

    /**
     * Takes the "result" member of the cached JSON object, so {"code":0,"result":{"id":1}} gives
     * {"id":1}. A missing or JSON-null result, a non-object body or any parse error gives null.
     */
    private static JsonElement cachedResult(Cache.Entry entry) {
        if (entry == null || entry.data == null) {
            return null;
        }
        try {
            JsonElement result = new JsonParser().parse(new String(gunzip(entry.data), "UTF-8")).getAsJsonObject().get("result");
            return result == null || result.isJsonNull() ? null : result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checked in this order: no connection gives -2, timeout -3, HTTP status 500 or more -1, and
     * anything else, such as a 404, gives -5.
     */
    static int errorCode(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return -2;
        }
        if (error instanceof TimeoutError) {
            return -3;
        }
        if (error.networkResponse != null && error.networkResponse.statusCode >= 500) {
            return -1;
        }
        return -5;
    }

    /**
     * Form-encodes in insertion order, so {q: "a b", n: "1"} gives "q=a+b&n=1"; an empty map gives
     * "".
     */
    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported, so this line is not reached in practice.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * Writes the text fields first, then each file read fully into memory, and ends with the
     * closing "--" boundary. An IOException becomes AuthFailureError because that is the only
     * checked exception getBody may throw.
     */
    static byte[] multipart(RequestParams params) throws AuthFailureError {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : params.params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                copy(new FileInputStream(e.getValue()), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            return out.toByteArray();
        } catch (IOException e) {
            throw new AuthFailureError(e.getMessage());
        }
    }

    /** Unzips a gzip body (the app asks for gzip itself, so the stack leaves it zipped). */
    static byte[] gunzip(byte[] data) {
        // Only data starting with the gzip magic bytes 0x1f 0x8b is unzipped; null becomes an
        // empty array, and anything else is returned unchanged.
        if (data == null || data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data == null ? new byte[0] : data;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(new GZIPInputStream(new ByteArrayInputStream(data)), out);
            return out.toByteArray();
        } catch (IOException e) {
            // A broken gzip stream gives back the raw bytes.
            return data;
        }
    }

    /**
     * Copies until end of stream and closes the input even when reading fails.
     */
    private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
