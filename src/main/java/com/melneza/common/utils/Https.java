/*
 * Static HTTP helpers where each call creates a fresh WebConnection, makes one request through it
 * and wraps any exception in BadNetworkException, so callers handle one checked failure type. The
 * private _doGet and _doPost helpers hold the shared try/catch, and the public overloads only fill
 * absent arguments with null before delegating. Plain GET, form POST, the response-returning GET
 * and notModify get their connection from createHttpConnRetryable, while raw-body POST and file
 * download use createHttpConnDefault, so changing a method's factory changes its retry behaviour.
 */
package com.melneza.common.utils;

import com.melneza.common.conn.HttpResponse;
import com.melneza.common.conn.WebConnection;
import com.melneza.common.conn.WebConnections;
import com.melneza.common.conn.httprequest.ProgressController;
import com.melneza.common.exception.BadNetworkException;

import java.util.Map;

public class Https {

    /**
     * Catching Exception rather than specific types means runtime errors from the connection, such
     * as a bad argument, also surface as BadNetworkException.
     */
    private static String _doGet(WebConnection webConn, String url, String userAgent, Map<String, String> headers) throws BadNetworkException {
        try {
            return webConn.get(url, userAgent, headers);
        } catch (Exception e) {
            throw new BadNetworkException(e);
        }
    }


    private static String _doPost(WebConnection webConn, String url, Map<?, ?> params, String userAgent) throws BadNetworkException {
        try {
            return webConn.post(url, params, userAgent);
        } catch (Exception e) {
            throw new BadNetworkException(e);
        }
    }

    /**
     * Told apart from the form overload by its String content parameter: content goes out as the
     * raw request body under the given contentType, plus any extra headers.
     */
    private static String _doPost(WebConnection webConn, String url, String content, String contentType, Map<String, String> headers) throws BadNetworkException {
        try {
            return webConn.post(url, content, contentType, headers);
        } catch (Exception e) {
            throw new BadNetworkException(e);
        }
    }


    /**
     * Each call builds a new connection and never reuses one. GET, form POST and notModify use
     * createHttpConnRetryable.
     */
    public static String doGet(String url) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnRetryable();
        // Null userAgent and headers are passed straight through, leaving any default to the
        // connection.
        return _doGet(webConn, url, null, null);
    }

    public static String doGet(String url, String userAgent) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnRetryable();
        return _doGet(webConn, url, userAgent, null);
    }

    public static String doGet(String url, String userAgent, Map<String, String> headers) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnRetryable();
        return _doGet(webConn, url, userAgent, headers);
    }


    /**
     * Unlike doGet this hands back the connection's whole HttpResponse instead of a String, and
     * takes no extra headers.
     */
    public static HttpResponse doGetWithResponse(String url, String userAgent) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnRetryable();
        try {
            return webConn.getWithResponse(url, userAgent);
        } catch (Exception e) {
            throw new BadNetworkException(e);
        }
    }


    public static String doPost(String url, Map<?, ?> params) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnRetryable();
        return _doPost(webConn, url, params, null);
    }

    public static String doPost(String url, Map<?, ?> params, String userAgent) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnRetryable();
        return _doPost(webConn, url, params, userAgent);
    }

    public static String doPostBody(String url, String body, String contentType) throws BadNetworkException {
        // Delegates with null headers, so both body overloads share one path through the default
        // connection.
        return doPostBody(url, body, contentType, null);
    }

    /**
     * Body posts and downloads use createHttpConnDefault, not the retryable connection.
     */
    public static String doPostBody(String url, String content, String contentType, Map<String, String> headers) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnDefault();
        return _doPost(webConn, url, content, contentType, headers);
    }


    /**
     * The connection sends userAgent, writes the file to outFile (a full path), and pc receives the progress.
     * Any failure arrives as BadNetworkException.
     */
    public static void download(String url, String userAgent, String outFile, ProgressController pc) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnDefault();
        try {
            webConn.download(url, userAgent, outFile, pc);
        } catch (Exception e) {
            throw new BadNetworkException(e);
        }
    }

    /**
     * Manual check that fetches a URL with the current time appended as its query string, so each
     * run requests a distinct URL, and prints the result.
     */
    public static void main(String[] args) throws BadNetworkException {
        System.out.println(Https.doGet("http://bjtime.cn/header10.asp?" + System.currentTimeMillis()));
    }


    /**
     * Passes outFile, proxy and lastModified to the connection unchanged; the meaning of the
     * returned boolean is decided there, and only failures are translated here.
     */
    public static boolean notModify(String url, String outFile, String proxy, long lastModified) throws BadNetworkException {
        WebConnection webConn = WebConnections.createHttpConnRetryable();
        try {
            return webConn.notModify(url, outFile, proxy, lastModified);
        } catch (Exception e) {
            throw new BadNetworkException(e);
        }
    }
}
