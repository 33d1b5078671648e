/*
 * Builds and starts a Volley RequestQueue backed by DiskCache and HttpNetwork. The caller may
 * supply the HTTP stack; if it passes null, the stack is chosen by SDK level. The one-argument
 * overload always passes an SslAwareDownloader, so the fallback choice only runs when null is
 * passed explicitly.
 */
package com.netease.service.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.netease.service.request.base.HttpNetwork;
import com.netease.service.net.ssl.SslAwareDownloader;

public class RequestQueueFactory {

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        if (stack == null) {
            // Used only below SDK 9, where it becomes "package/versionCode"; it stays "volley/0"
            // if the package lookup fails.
            String userAgent = "volley/0";

            if (Build.VERSION.SDK_INT >= 9) {

                stack = new HurlStack();

            } else {
                try {
                    String packageName = context.getPackageName();
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    userAgent = packageName + "/" + info.versionCode;
                } catch (NameNotFoundException e) {
                }

                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }
        
        HttpNetwork network = new HttpNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskCache(), network);
        // The queue is started before it is returned, so callers can add requests immediately.
        queue.start();

        return queue;

    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, new SslAwareDownloader());
    }
}
