package com.netease.service.request.base;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

/**
 * The queue's network: performs each request on the given HTTP stack.
 */
public class HttpNetwork extends BasicNetwork {

    public HttpNetwork(HttpStack stack) {
        super(stack);
    }
}
