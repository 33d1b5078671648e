package com.netease.service.request.base;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters, files and headers of one request, and what came back with it: the response headers
 * and the result of the cached response for the same url.
 */
public class RequestParams {
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, File> files = new LinkedHashMap<String, File>();
    final Map<String, String> headers = new LinkedHashMap<String, String>();
    final Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    JsonElement cachedResult;

    /** A null value leaves the parameter out. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void putFile(String key, File file) {
        if (key != null && file != null) {
            files.put(key, file);
        }
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** A header of the response, e.g. Set-Cookie. */
    public String getHeader(String name) {
        return responseHeaders.get(name);
    }

    public boolean hasCachedResult() {
        return cachedResult != null;
    }

    public JsonElement getCachedResult() {
        return cachedResult;
    }
}
