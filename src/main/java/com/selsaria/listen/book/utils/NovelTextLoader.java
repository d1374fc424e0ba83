/*
 * Starts a UrlTextFetchTask on the shared thread pool; the callback later runs on the activity's
 * UI thread.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;

public class NovelTextLoader {
    public static void loadTextAsync(Activity activity, String url, TextCallback callback) {
        ThreadPoolManager.getInstance().execute(new UrlTextFetchTask(url, activity, callback));
    }
}
