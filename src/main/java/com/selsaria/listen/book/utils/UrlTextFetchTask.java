/*
 * Downloads a URL's body as text on a worker thread and delivers the result on the activity's UI
 * thread. Once the stream ends, the full text goes to DeliverTextRunnable. If anything throws,
 * DeliverFailureRunnable is posted instead and delivers null. The reader is closed in finally on
 * both paths.
 */
package com.selsaria.listen.book.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class UrlTextFetchTask implements Runnable {
    private final String url;
    private final Activity activity;
    private final TextCallback callback;

    UrlTextFetchTask(String url, Activity activity, TextCallback textCallback) {
        this.url = url;
        this.activity = activity;
        this.callback = textCallback;
    }

    @Override
    public void run() {
        StringBuffer buf = new StringBuffer();
        BufferedReader reader = null;
        // At most 1024 chars come per read, so a 2500-char body takes at least three reads before
        // -1 is returned.
        char[] chars = new char[1024];
        try {
            URL textUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) textUrl.openConnection();
            // InputStreamReader without a charset decodes with the platform default encoding.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while (true) {
                // The body is read as it comes, line breaks included.
                int count = reader.read(chars);
                if (count == -1) {
                    // A count of -1 marks the end of the stream; only then is the buffer handed
                    // over, and the return still passes through finally to close the reader.
                    this.activity.runOnUiThread(new DeliverTextRunnable(this, this.callback, buf));
                    return;
                }
                // Only the count chars actually read are appended, because the rest of the array
                // still holds data from earlier reads.
                buf.append(chars, 0, count);
            }
        } catch (Exception e) {
            activity.runOnUiThread(new DeliverFailureRunnable(this, this.callback));
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
        }
    }
}
