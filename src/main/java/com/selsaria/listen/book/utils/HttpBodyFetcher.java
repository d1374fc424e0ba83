/*
 * Performs a GET on the calling thread and returns the response body, or null when the request
 * throws; the exception is printed, not rethrown.
 */
package com.selsaria.listen.book.utils;

import com.melneza.common.utils.Https;
import com.melneza.common.utils.Strings;

public class HttpBodyFetcher {
    public static String fetchBody(String url) {
        String body = null;
        try {
            body = Https.doGetWithResponse(url, Strings.EMPTY).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }
}
