/*
 * The HTTP contract the app codes against: GETs, form and raw POSTs, file downloads that report
 * progress events, and a conditional check for changed content. Answers come back as strings, and
 * failures surface as IOException.
 */
package com.melneza.common.conn;

import com.melneza.common.conn.httprequest.ProgressController;

import java.io.IOException;
import java.util.Map;

/**
 * HTTP requests. The second argument of get, getWithResponse, the form post and download is the
 * User-Agent to send (none when null or empty); the given headers are sent after it. Answers are
 * read in the charset of their Content-Type, UTF-8 by default. For get, post and download an
 * answer whose status is not 2xx raises an IOException.
 */
public interface WebConnection {

    /**
     * headers may be null for none.
     */
    String get(String url, String userAgent, Map<String, String> headers) throws IOException;

    /**
     * The same request as get without extra headers, with its body wrapped in an HttpResponse.
     */
    HttpResponse getWithResponse(String url, String userAgent) throws IOException;

    /**
     * Posts params (none when null) form-encoded in UTF-8.
     */
    String post(String url, Map<?, ?> params, String userAgent) throws IOException;

    /**
     * Posts content as the body, with contentType as its Content-Type when not empty.
     */
    String post(String url, String content, String contentType, Map<String, String> headers) throws IOException;

    /**
     * Writes the answer to the file outFile (a full path), reporting to pc: begin with the size,
     * progress while the size is known, speed, then complete; suspend when pc is suspended; failure
     * before the error is thrown.
     */
    void download(String url, String userAgent, String outFile, ProgressController pc) throws IOException;

    /**
     * True when the server answers 304 Not Modified to If-Modified-Since lastModified. proxy, when
     * not empty, is the "host:port" of an HTTP proxy to ask through; outFile is not read.
     */
    boolean notModify(String url, String outFile, String proxy, long lastModified) throws IOException;
}
