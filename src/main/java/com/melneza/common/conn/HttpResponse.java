/*
 * Immutable holder for the text body that get returned.
 */
package com.melneza.common.conn;

/**
 * The answer to a GET.
 */
public class HttpResponse {

    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
