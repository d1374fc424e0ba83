/*
 * Tests Https download and doGet against an in-process JDK HTTP server with three routes. One
 * serves the full 300 KiB body and records the User-Agent, one cuts its body after 1000 bytes of
 * its promised length, and one fails with 500 on its first hit only. Recorder turns
 * ProgressCallback calls into a string of event names and can suspend the download from inside
 * progress(). Downloads finish before download() returns, so the events are checked right after
 * it.
 */
package com.melneza.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melneza.common.conn.callback.ProgressCallback;
import com.melneza.common.conn.httprequest.ProgressController;
import com.melneza.common.exception.BadNetworkException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpsTest {

    /**
     * 300 times 1024 is 307200 bytes, filled in start() with a byte pattern that repeats every 256
     * bytes because the cast wraps.
     */
    private static final byte[] AUDIO = new byte[300 * 1024];

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * Counts /flaky hits; it starts at 0 for each test, as JUnit makes a new instance per test.
     */
    private final AtomicInteger tries = new AtomicInteger();
    /**
     * Written by the server thread and read by the test thread, hence volatile.
     */
    private volatile String userAgent;

    @Before
    public void start() throws Exception {
        for (int i = 0; i < AUDIO.length; i++) {
            AUDIO[i] = (byte) i;
        }
        // Port 0 picks any free port, read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.mp3", ex -> {
            userAgent = ex.getRequestHeaders().getFirst("User-Agent");
            answer(ex, 200, AUDIO.length, AUDIO);
        });
        server.createContext("/cut.mp3", ex -> {
            ex.sendResponseHeaders(200, AUDIO.length);
            ex.getResponseBody().write(AUDIO, 0, 1000);
            ex.getResponseBody().flush();
            // The client gets 1000 of the 307200 announced bytes before the exchange ends.
            throw new IOException("connection cut");
        });
        server.createContext("/flaky", ex -> {
            boolean first = tries.incrementAndGet() == 1;
            // 500 on the first hit, then 200 with the 2-byte body.
            answer(ex, first ? 500 : 200, 2, "ok".getBytes());
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void answer(HttpExchange ex, int code, long length, byte[] body) {
        try (OutputStream out = ex.getResponseBody()) {
            // length is the Content-Length to announce.
            ex.sendResponseHeaders(code, length);
            out.write(body);
        } catch (Exception ignored) {
            // the client went away
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static class Recorder extends ProgressCallback {
        final StringBuilder events = new StringBuilder();
        long begin;
        long lastProgress;
        ProgressController controller;
        boolean suspendOnProgress;

        Recorder() {
            super("id");
        }

        @Override
        public void begin(long total) {
            begin = total;
            events.append("begin ");
        }

        @Override
        public void progress(long progress, long total) {
            lastProgress = progress;
            if (suspendOnProgress) {
                // Suspends on the first progress call, so the download stops before the whole body
                // is written.
                controller.suspend();
            }
        }

        @Override
        public void speed(String rate, long size) {
            events.append("speed ");
        }

        @Override
        public void suspend() {
            events.append("suspend");
        }

        @Override
        public void complete() {
            events.append("complete");
        }

        @Override
        public void failure(Exception e) {
            events.append("failure");
        }
    }

    /**
     * Wraps the Recorder in a ProgressController and downloads base + path to the file;
     * BadNetworkException passes through to the test.
     */
    private Recorder download(String path, File to, boolean suspend) throws BadNetworkException {
        Recorder r = new Recorder();
        r.controller = new ProgressController(r);
        r.suspendOnProgress = suspend;
        Https.download(base + path, "TestAgent/1", to.getAbsolutePath(), r.controller);
        return r;
    }

    @Test
    public void downloadWritesTheFullPathAndReportsProgress() throws Exception {
        // The folder x does not exist yet, so the download must create parent folders.
        File to = new File(tmp.getRoot(), "x/a.mp3");
        Recorder r = download("/a.mp3", to, false);
        // Exactly one speed report is expected for this body; trim drops the trailing space.
        assertEquals("begin speed complete", r.events.toString().trim());
        assertEquals(AUDIO.length, r.begin);
        assertEquals(AUDIO.length, r.lastProgress);
        assertEquals("TestAgent/1", userAgent);
        assertArrayEquals(AUDIO, Files.readAllBytes(to.toPath()));
        // The controller counts as stopped once the download completes.
        assertTrue(r.controller.isStop());
    }

    @Test
    public void suspendedDownloadStopsAndReportsSuspend() throws Exception {
        File to = tmp.newFile();
        Recorder r = download("/a.mp3", to, true);
        // Neither speed nor complete appears: suspension ends the events.
        assertEquals("begin suspend", r.events.toString());
        // The file holds less than the full body.
        assertTrue(to.length() < AUDIO.length);
    }

    @Test
    public void failedDownloadsReportFailureAndThrow() throws Exception {
        // A 404 from an unknown path and a connection cut mid-body must both call failure() and
        // throw.
        for (String path : new String[]{"/missing.mp3", "/cut.mp3"}) {
            Recorder r = new Recorder();
            try {
                Https.download(base + path, "", tmp.newFile().getAbsolutePath(), new ProgressController(r));
                fail(path);
            } catch (BadNetworkException e) {
                assertTrue(path, r.events.toString().endsWith("failure"));
            }
        }
    }

    @Test
    public void getIsRetriedAfterAFailure() throws Exception {
        // The first 500 is retried once, giving ok on the second try.
        assertEquals("ok", Https.doGet(base + "/flaky", "", Collections.<String, String>emptyMap()));
        assertEquals(2, tries.get());
    }
}
