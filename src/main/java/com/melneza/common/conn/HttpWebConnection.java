/*
 * Implements WebConnection on HttpURLConnection. Each call opens a connection with fixed timeouts,
 * the optional User-Agent and headers, and sends a body for POST. It then checks for a 2xx status
 * and reads the whole answer into a string, decoded by the Content-Type charset. get, post and
 * notModify run inside retry, which repeats an attempt after a short pause until tries attempts
 * have failed. download makes one attempt, streams to a file and reports to a ProgressController.
 * Every path disconnects in a finally block.
 */
package com.melneza.common.conn;

import com.melneza.common.conn.httprequest.ProgressController;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * WebConnection over HttpURLConnection; a request failing with an IOException is tried again until
 * it has been tried the given number of times.
 */
class HttpWebConnection implements WebConnection {

    /**
     * Timeouts are in milliseconds. A timeout raises an IOException, which retry counts as a
     * failed attempt.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final long RETRY_DELAY = 300;

    /**
     * This is the total number of attempts. A value of 1 or less gives a single attempt, because
     * the first failure already meets i >= tries.
     */
    private final int tries;

    HttpWebConnection(int tries) {
        this.tries = tries;
    }

    private interface Request<T> {
        T run() throws IOException;
    }

    /**
     * An IOException is rethrown once attempt i reaches tries; otherwise the thread sleeps and
     * tries again. With tries 3, a request that always fails runs three times with two 300 ms
     * pauses. Only IOException is retried.
     */
    private <T> T retry(Request<T> request) throws IOException {
        for (int i = 1; ; i++) {
            try {
                return request.run();
            } catch (IOException e) {
                if (i >= tries) {
                    throw e;
                }
                try {
                    Thread.sleep(RETRY_DELAY);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    /**
     * Only builds the connection; no traffic happens until a status or stream is asked for. A null
     * proxy uses the JVM's default proxy selection.
     */
    private static HttpURLConnection open(String url, String userAgent, Map<String, String> headers, Proxy proxy) throws IOException {
        URL u = new URL(url);
        HttpURLConnection c = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
        c.setConnectTimeout(CONNECT_TIMEOUT);
        c.setReadTimeout(READ_TIMEOUT);
        if (userAgent != null && !userAgent.isEmpty()) {
            c.setRequestProperty("User-Agent", userAgent);
        }
        // setRequestProperty replaces an existing key, so a User-Agent entry in headers overrides
        // the userAgent argument.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    private static void checkStatus(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        // Integer division keeps the hundreds. 204 gives 2 and passes; 304 or 404 give 3 or 4 and
        // throw.
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code + " from " + c.getURL());
        }
    }

    private static String read(HttpURLConnection c) throws IOException {
        try {
            checkStatus(c);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            // The whole body is buffered before decoding, so the charset applies to complete
            // bytes. disconnect runs even when checkStatus throws.
            return out.toString(charset(c.getContentType()));
        } finally {
            c.disconnect();
        }
    }

    /**
     * Takes the first parameter starting with charset=, ignoring case. For example, text/html;
     * Charset="GBK" gives GBK once the quotes are dropped. An unknown name makes toString throw
     * UnsupportedEncodingException, which is retried like any IOException.
     */
    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.US).startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static String send(HttpURLConnection c, byte[] body, String contentType) throws IOException {
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (contentType != null && !contentType.isEmpty()) {
                c.setRequestProperty("Content-Type", contentType);
            }
            // Sends Content-Length up front instead of chunking, so the whole body must be
            // written.
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            return read(c);
        } finally {
            c.disconnect();
        }
    }

    @Override
    public String get(final String url, final String userAgent, final Map<String, String> headers) throws IOException {
        return retry(new Request<String>() {
            @Override
            public String run() throws IOException {
                return read(open(url, userAgent, headers, null));
            }
        });
    }

    @Override
    public HttpResponse getWithResponse(String url, String userAgent) throws IOException {
        return new HttpResponse(get(url, userAgent, null));
    }

    @Override
    public String post(final String url, Map<?, ?> params, final String userAgent) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // String.valueOf turns a null into the text null. A space encodes as +, so {q=a b}
                // gives q=a+b. The bytes are built once, so every retry sends the same body.
                form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        final byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        return retry(new Request<String>() {
            @Override
            public String run() throws IOException {
                return send(open(url, userAgent, null, null), body, "application/x-www-form-urlencoded; charset=UTF-8");
            }
        });
    }

    @Override
    public String post(final String url, String content, final String contentType, final Map<String, String> headers) throws IOException {
        final byte[] body = content.getBytes(StandardCharsets.UTF_8);
        return retry(new Request<String>() {
            @Override
            public String run() throws IOException {
                return send(open(url, null, headers, null), body, contentType);
            }
        });
    }

    /**
     * Not run through retry. total is -1 when there is no Content-Length, and then progress events
     * and the short-read check are skipped.
     */
    @Override
    public void download(String url, String userAgent, String outFile, ProgressController pc) throws IOException {
        long start = System.currentTimeMillis();
        long done = 0;
        HttpURLConnection c = null;
        try {
            c = open(url, userAgent, null, null);
            checkStatus(c);
            long total = c.getContentLengthLong();
            // A stop requested before reading reports only suspend; begin is never sent.
            if (pc.isStop()) {
                pc.onSuspend();
                return;
            }
            pc.onBegin(total);
            File dir = new File(outFile).getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(outFile)) {
                byte[] buf = new byte[8192];
                long lastSpeed = start;
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Stop is checked after every read of up to 8 KB. Returning here closes both
                    // streams and leaves the partly written file on disk, with no complete event.
                    if (pc.isStop()) {
                        pc.onSuspend();
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        pc.onProgress(done, total);
                    }
                    long now = System.currentTimeMillis();
                    // Speed is reported at most once a second, as the average since the start.
                    if (now - lastSpeed >= 1000) {
                        pc.onSpeed(rate(done, now - start), done);
                        lastSpeed = now;
                    }
                }
            }
            // For example, 600 of 1000 bytes counts as a failure, not completion.
            if (total > 0 && done < total) {
                throw new EOFException("Connection closed after " + done + " of " + total + " bytes");
            }
        } catch (IOException | RuntimeException e) {
            pc.onFailure(e);
            throw e;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        // Reached only after a full read: a last speed with the final count, then complete.
        pc.onSpeed(rate(done, System.currentTimeMillis() - start), done);
        pc.onComplete();
    }

    private static String rate(long bytes, long millis) {
        // 204800 bytes in 2000 ms gives 100.0KB/s. The max with 1 avoids dividing by zero.
        return String.format(Locale.US, "%.1fKB/s", bytes * 1000.0 / 1024 / Math.max(millis, 1));
    }

    @Override
    public boolean notModify(final String url, String outFile, String proxy, final long lastModified) throws IOException {
        Proxy p = null;
        if (proxy != null && !proxy.isEmpty()) {
            String[] hostPort = proxy.split(":");
            // Without a port, 80 is used. A non-numeric port throws NumberFormatException before
            // any request.
            p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 80));
        }
        final Proxy through = p;
        return retry(new Request<Boolean>() {
            @Override
            public Boolean run() throws IOException {
                HttpURLConnection c = open(url, null, null, through);
                try {
                    // Only the status is read. Any answer other than 304, 200 included, gives
                    // false.
                    c.setIfModifiedSince(lastModified);
                    return c.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED;
                } finally {
                    c.disconnect();
                }
            }
        });
    }
}
