/*
 * Factory for WebConnection; the two connections differ only in how many times a request failing
 * with an IOException is attempted.
 */
package com.melneza.common.conn;

/**
 * Makes the connections Https uses. They go through HttpURLConnection, so the JVM's proxy
 * settings (http.proxyHost, http.proxyPort) apply.
 */
public class WebConnections {

    /**
     * Counts attempts, not extra ones: one try plus two repeats.
     */
    private static final int RETRIES = 3;

    private WebConnections() {
    }

    /**
     * Tries each request up to three times while it fails with an IOException.
     */
    public static WebConnection createHttpConnRetryable() {
        return new HttpWebConnection(RETRIES);
    }

    /**
     * Tries each request once.
     */
    public static WebConnection createHttpConnDefault() {
        return new HttpWebConnection(1);
    }
}
