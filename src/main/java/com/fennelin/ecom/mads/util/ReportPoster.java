/*
 * Sends a string map as a UTF-8 url-encoded form POST, trying up to three times. post builds a
 * fresh client and request for every attempt and waits one second between failed attempts. It
 * shuts the client's connection manager down on every exit path, so no client outlives a call.
 * startAsync runs post on a new thread per call, passing its array through postWithArgs.
 */
package com.fennelin.ecom.mads.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class ReportPoster {
    /**
     * Never reports the outcome to the caller: after three failed attempts it just returns, and a
     * non-200 status is not retried.
     */
    public void post(String url, Map<String, String> map, boolean isFile) {
        HttpClient httpClient = null;
        HttpPost httpPost;
        int retry = 0;
        int statusCode = 500;
        while (true) {
            try {
                httpClient = HttpUtils.createClient(20000, 20000);
                httpPost = HttpUtils.createPost(url);
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                // Entries with a null key are skipped; entries with null values are still added.
                if (map != null && map.size() > 0) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (entry.getKey() != null) {
                            nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                        }
                    }
                }
                httpPost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
                statusCode = httpClient.execute(httpPost).getStatusLine().getStatusCode();
                break;
            } catch (Exception e) {
                // failed attempt, retried below
            } catch (Throwable t) {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
                throw t;
            }
            // Trace: failures on attempts one and two sleep a second and discard the client; the
            // third failure makes retry 3, discards the client and returns without sleeping.
            retry++;
            if (retry < 3) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
            } else {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
            }
            if (retry >= 3)
                return;
        }
        if (statusCode != HttpStatus.SC_OK) {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        } else {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Expects args as {url String, Map, Boolean}; a wrong type or a shorter array throws at the
     * cast.
     */
    protected void postWithArgs(Object... args) {
        post((String) args[0], (Map<String, String>) args[1], (Boolean) args[2]);
    }

    public void startAsync(final Object[] args) {
        new Thread() {
            public void run() {
                postWithArgs(args);
            }
        }.start();
    }
}
