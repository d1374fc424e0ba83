package com.umeng.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UmengUpdateAgentTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private Object[] check() throws InterruptedException {
        Object[] answer = new Object[2];
        UmengUpdateAgent.setUpdateListener((status, response) -> {
            answer[0] = status;
            answer[1] = response;
        });
        UmengUpdateAgent.update(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void answersYesForANewerVersionNoForTheSameAndTimeoutWithoutServer() throws Exception {
        Object[] yes = check();
        assertEquals(UpdateStatus.Yes, yes[0]);
        UpdateResponse offer = (UpdateResponse) yes[1];
        assertEquals("5.3.5", offer.version);
        assertEquals("http://files.example/apk/listen_book_5.3.5.apk", offer.path);
        assertEquals("524288", offer.target_size);

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        installed.versionCode = 107;
        shadowOf(app.getPackageManager()).installPackage(installed);
        Object[] no = check();
        assertEquals(UpdateStatus.No, no[0]);
        assertNull(no[1]);

        server.stop();
        assertEquals(UpdateStatus.Timeout, check()[0]);
    }
}
