package com.fennelin.ecom.mads.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennelin.ecom.mads.service.DownloadService;
import com.fennelin.ecom.mads.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    @Test
    public void downloadsTheApkIntoItsFolderAndReportsDone() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            DownloadQueue queue = DownloadQueue.getInstance(app);
            queue.requestDownload(new Apk("http://files.example/apk/novels_2.1.0.apk", null, "ad7", null));
            Intent request = shadowOf(app).getNextStartedService();
            Robolectric.buildService(DownloadService.class, request).create().startCommand(0, 1);
            for (int i = 0; i < 500 && queue.getSize() > 0; i++) {
                Thread.sleep(20);
            }

            File apk = new File(StorageUtils.getDownloadDir(app.getPackageName()), "novels_2.1.0.apk");
            assertEquals(262144, apk.length());
            assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
            Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(668669);
            assertEquals("下载完成 点击安装", shadowOf(done).getContentText());
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
