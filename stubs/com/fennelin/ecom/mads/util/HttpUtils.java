// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): HttpClient
// factory for ReportPoster. The client goes through the JVM's proxy selector.
package com.fennelin.ecom.mads.util;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {

    public static HttpClient createClient(int connTimeout, int soTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connTimeout);
        HttpConnectionParams.setSoTimeout(params, soTimeout);
        DefaultHttpClient client = new DefaultHttpClient(params);
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        return client;
    }

    public static HttpPost createPost(String url) {
        return new HttpPost(url);
    }
}
