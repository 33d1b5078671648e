package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * Stand-in for the framework's AndroidHttpClient, which Android's later framework no longer
 * ships. The app names it only for devices older than API 9, where it builds Volley's stack.
 */
public final class AndroidHttpClient {

    private AndroidHttpClient() {
    }

    public static HttpClient newInstance(String userAgent) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
