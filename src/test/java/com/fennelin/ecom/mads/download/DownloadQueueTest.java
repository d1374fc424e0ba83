/*
 * Three tests of the download path. The first sends plain HTTP through ReplacementServer by the
 * JVM proxy properties and starts the DownloadService the queue asks for. It then waits for the
 * queue to empty and checks the saved file, the install activity and the completion notification.
 * The second checks that notification ids stay distinct after one job is removed and another
 * added. The third runs a single DownloadJob against a server sending a body of unknown length and
 * expects only a finished event, with no progress calls.
 */
package com.fennelin.ecom.mads.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennelin.ecom.mads.service.DownloadService;
import com.fennelin.ecom.mads.util.StorageUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    @Test
    public void downloadsTheApkIntoItsFolderAndReportsDone() throws Exception {
        // Port 0 lets the server pick a free port, read back by getPort().
        ReplacementServer server = ReplacementServer.start(0);
        // JVM-wide proxy settings, cleared in finally so later tests are not routed through this
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            DownloadQueue queue = DownloadQueue.getInstance(app);
            queue.requestDownload(new Apk("http://files.example/apk/novels_2.1.0.apk", null, "ad7", null));
            // requestDownload only starts the service by intent; Robolectric records that intent
            // rather than running it, so the test builds and starts the service itself.
            Intent request = shadowOf(app).getNextStartedService();
            // No flags, start id 1.
            Robolectric.buildService(DownloadService.class, request).create().startCommand(0, 1);
            // Polls up to 500 times 20 ms, about 10 s, for the queue to drain; if it never drains,
            // the length check below fails.
            for (int i = 0; i < 500 && queue.getSize() > 0; i++) {
                Thread.sleep(20);
            }

            File apk = new File(StorageUtils.getDownloadDir(app.getPackageName()), "novels_2.1.0.apk");
            // The file must hold all 262144 bytes, that is 256 KiB.
            assertEquals(262144, apk.length());
            // Finishing starts an activity whose data is the file URI.
            assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
            // The notification posted under id 668669 must carry the completion text.
            Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(668669);
            assertEquals("下载完成 点击安装", shadowOf(done).getContentText());
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void aJobAddedAfterAnotherIsRemovedGetsANotificationIdOfItsOwn() {
        // a queue of its own, as the shared one keeps the context of the test that made it
        DownloadQueue queue = ReflectionHelpers.callConstructor(DownloadQueue.class, ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        // Jobs carry an empty folder, as nothing is downloaded here.
        DownloadJob first = new DownloadJob(new Apk("http://files.example/apk/a.apk", null, null, null), "");
        DownloadJob second = new DownloadJob(new Apk("http://files.example/apk/b.apk", null, null, null), "");
        DownloadJob third = new DownloadJob(new Apk("http://files.example/apk/c.apk", null, null, null), "");
        queue.addJob(first);
        queue.addJob(second);
        queue.removeJob(first);
        queue.addJob(third);
        // Chosen so that numbering by queue size would clash: second joins as the 2nd job, and so
        // does third once first is gone.
        assertNotEquals(queue.getNotificationId(second), queue.getNotificationId(third));
    }

    @Test
    public void aDownloadOfUnknownLengthShowsNoNegativeProgress() throws Exception {
        // Bound to loopback on a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.apk", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked, with no content length
            // 5000 zero bytes; close ends the chunked body.
            ex.getResponseBody().write(new byte[5000]);
            ex.close();
        });
        server.start();
        try {
            // Listener calls may come from the job's own thread, hence a thread-safe list and a
            // latch.
            List<String> events = new CopyOnWriteArrayList<>();
            CountDownLatch done = new CountDownLatch(1);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk";
            // Saved as a.apk in the app's cache directory.
            DownloadJob job = new DownloadJob(new Apk(url, "a.apk", null, null), RuntimeEnvironment.getApplication().getCacheDir().getPath());
            job.setListener(new DownloadListener() {
                public void onStart(DownloadJob j) {
                }

                public void onProgress(DownloadJob j) {
                    events.add("progress " + j.getProgress());
                }

                public void onFinished(DownloadJob j) {
                    events.add("finished");
                    done.countDown();
                }

                public void onError(DownloadJob j) {
                    events.add("error");
                    done.countDown();
                }
            });
            job.start();
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // Only finished is recorded: with no content length, no progress call is expected at
            // all, so none can be negative.
            assertEquals("[finished]", events.toString());
        } finally {
            server.stop(0);
        }
    }
}
