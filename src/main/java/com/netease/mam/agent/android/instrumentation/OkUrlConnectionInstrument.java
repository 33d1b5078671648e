/*
 * Wraps every connection returned by okUrlFactory.a(url) in an agent extension, choosing the HTTPS
 * wrapper only for an https URL whose connection really is an HttpsURLConnection.
 */
package com.netease.mam.agent.android.instrumentation;

import com.g.a.ac;
import com.netease.mam.agent.http.HttpURLConnectionExtension;
import com.netease.mam.agent.http.HttpsURLConnectionExtension;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 供okhttp使用
 */
public class OkUrlConnectionInstrument {

    @ReplaceCallSite(scope = "com/squareup/okhttp/OkUrlFactory")
    public static HttpURLConnection open(ac okUrlFactory, URL url) {
    	HttpURLConnection urlConnection = okUrlFactory.a(url);
        String protocol = url.getProtocol();
        
        if (protocol.equals("http")) {
            return new HttpURLConnectionExtension(urlConnection);
        } else if (protocol.equals("https")) {
            // Only a genuine HttpsURLConnection can be cast for the HTTPS wrapper; any other
            // connection or scheme still gets the plain wrapper, so a raw connection is never
            // returned.
            if (urlConnection instanceof HttpsURLConnection) {
                return new HttpsURLConnectionExtension(
                        (HttpsURLConnection) urlConnection);
            } else {
                return new HttpURLConnectionExtension(urlConnection);

            }
        } else {
            return new HttpURLConnectionExtension(urlConnection);

        }
    }


}
