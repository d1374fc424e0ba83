/*
 * Gives each app test the same fake device and network. A class rule starts one ReplacementServer
 * per test class and points the JVM's HTTP proxy properties at it. Before each test the phone gets
 * a mounted external store and a granted permission, and after each test the AudioCatcher database
 * is closed. Subclasses drive activities on the main looper and call await so that background
 * threads and posted callbacks can finish.
 */
package com.selsaria.listen.book;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.melneza.booklisten.AudioCatcher;
import com.selsaria.listen.book.application.ListenApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import replacement.ReplacementServer;

/**
 * The base of the app tests: the replacement server behind the proxy setting for the test class,
 * a phone with its SD card mounted and phone-state permission before each test, the database that
 * AudioCatcher keeps closed after it, and waiting for background work to answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public abstract class AppTestSupport {

	@ClassRule
	public static ExternalResource server = new ExternalResource() {
		private ReplacementServer server;

		@Override
		protected void before() throws Exception {
			// Port 0 lets the server pick a free port, which getPort reads back for the proxy
			// setting.
			server = ReplacementServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}

		@Override
		protected void after() {
			// System properties are process-wide, so they are cleared here; otherwise later
			// classes in the same JVM would still proxy to this stopped server.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop();
		}
	};

	@Before
	public void device() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 total, free and available blocks for the storage root, so free-space
		// checks see room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	@After
	public void closeDatabase() {
		AudioCatcher.closeDatabase();
	}

	/** Connects the phone to a network of the given ConnectivityManager type. */
	public static void network(int type) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED));
	}

	/**
	 * Runs the main looper in short steps while background threads work, until the condition holds
	 * (at most ten seconds), and fails when it never does.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms make the ten-second limit. The condition is checked before the first
		// sleep, so a condition that already holds returns at once.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			// The real sleep lets background threads run; idleFor then advances the paused main
			// looper by the same 50 ms and runs the tasks due by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}
}
