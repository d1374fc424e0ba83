/*
 * Feeds four throwables to ExceptionTracker and expects exactly one POST. The report from a class
 * outside the SDK, the timeout and the failure raised while offline are all dropped; only the last
 * IOException reaches the recording proxy. The post's decoded body must carry the stack trace, the
 * app's package and a version field. Each throwable's stack is replaced by one frame, so the class
 * it appears to come from decides whether it counts as the SDK's.
 */
package com.fennelin.ecom.mads.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennelin.ecom.mads.AdTracker;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash reports of the SDK go by the proxy setting to the bug-report host's https address. Here
 * the proxy is a recorder that, like the replacement server, does not know that host and answers
 * 404. It reads the report because under Robolectric httpclient gets android-all's own
 * SSLSocketFactory, which leaves the https scheme unlayered: the request reaches it untunnelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionTrackerTest {

	/**
	 * The class that the SDK's own failures are made to appear to come from.
	 */
	private static final String SDK = "com.fennelin.ecom.mads.download.FileDownloadTask";

	@Test
	public void postsOnlyTheSdksOwnFailuresOnceWhenOnline() throws Exception {
		List<String> posts = new CopyOnWriteArrayList<>();
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", ex -> {
			// Method, target URI and URL-decoded form body joined with ?, so the assertions can
			// read body fields as if from a query.
			posts.add(ex.getRequestMethod() + " " + ex.getRequestURI() + "?" + URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8));
			// -1 means no response body.
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		proxy.start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		try {
			AdTracker.context = RuntimeEnvironment.getApplication();
			ConnectivityManager connectivity = (ConnectivityManager) AdTracker.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Kept so the default active network can be restored after the offline report.
			NetworkInfo online = connectivity.getActiveNetworkInfo();
			ExceptionTracker tracker = ExceptionTracker.getInstance();
			tracker.report(thrown("com.selsaria.listen.book.play.Player", new IllegalStateException("the app's own")));
			tracker.report(thrown(SDK, new SocketTimeoutException("slow network")));
			// A null active network makes the device look offline to the tracker.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			tracker.report(thrown(SDK, new IOException("while offline")));
			shadowOf(connectivity).setActiveNetworkInfo(online);
			tracker.report(thrown(SDK, new IOException("download failed")));

			// Waits up to 100 times 50 ms, 5 s, for the first post.
			for (int i = 0; i < 100 && posts.isEmpty(); i++) {
				Thread.sleep(50);
			}
			// A 404 answer ends the report: no retry follows the retry pause of a second.
			Thread.sleep(1500);
			// One post in total: every other report must have been dropped before sending.
			assertEquals(1, posts.size());
			String post = posts.get(0);
			assertTrue(post, post.startsWith("POST https://adm.fennelin.com/bugreport?"));
			assertTrue(post, post.contains("stackTrace=java.io.IOException: download failed"));
			assertTrue(post, post.contains("packageName=com.selsaria.listen.book"));
			assertTrue(post, post.contains("ver=2.3.3"));
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			proxy.stop(0);
		}
	}

	private static Throwable thrown(String className, Throwable t) {
		// A single frame in className, so only that class is seen as the thrower.
		t.setStackTrace(new StackTraceElement[] {new StackTraceElement(className, "doInBackground", null, 1)});
		return t;
	}
}
