package com.selsaria.listen.book;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.melneza.booklisten.AudioCatcher;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import replacement.ReplacementServer;

/**
 * What the app tests share: the replacement server behind the proxy setting, a device with a
 * mounted SD card and phone-state permission, and waiting for background work to answer.
 * Use as {@code @ClassRule public static AppTestSupport.Server server = new AppTestSupport.Server();}
 * and call {@link #device()} in {@code @Before}.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the replacement server for a test class and points the proxy setting at it. */
	public static class Server extends ExternalResource {
		private ReplacementServer server;

		@Override
		protected void before() throws Exception {
			server = ReplacementServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}

		@Override
		protected void after() {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop();
		}
	}

	/** A phone with its SD card mounted, as the download and storage code expects. */
	public static void device() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/** Closes the database that AudioCatcher keeps between tests. */
	public static void closeDatabase() {
		AudioCatcher.closeDatabase();
	}

	/**
	 * Runs the main looper in short steps while background threads work, until the condition holds
	 * (at most ten seconds), and fails when it never does.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}
}
