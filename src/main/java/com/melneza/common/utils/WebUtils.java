/*
 * URL helpers: UTF-8 form encoding, stripping the query and fragment, and taking the last path
 * segment as a file name.
 */
package com.melneza.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebUtils {

    private WebUtils() {
    }

    /**
     * URL-encodes s in UTF-8; "/" and ":" are encoded too, so the result can serve as a file name.
     */
    public static String urlEncoder(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The URL without its query string and fragment.
     */
    public static String getUrlByCleanParams(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        // The earlier of ? and # ends the URL. In "a#b?c" the # comes first, giving "a"; "a?b#c"
        // gives "a".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * The last segment of the URL's path: "http://h/a/b.mp3?x=1" gives "b.mp3"; a path ending in
     * "/" gives "".
     */
    public static String getFileNameFromUrl(String url) {
        String path = getUrlByCleanParams(url);
        // Without any slash, lastIndexOf gives -1 and the whole cleaned URL is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
