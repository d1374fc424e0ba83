/*
 * Boots the app once as a device would and dumps what it shows. It follows at most one hop from
 * the launcher activity to the activity it starts. settle gives each screen device time while its
 * network calls reach the replacement server. collectTexts walks the visible view tree depth
 * first, and render draws a view into a PNG.
 */
package com.selsaria.listen.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import replacement.ReplacementServer;

/**
 * The host's part of the start command: Robolectric plays the device. It starts the replacement
 * server and points the proxy setting at it, lets Robolectric create the Application and the
 * manifest's launcher activity, waits out the splash, and writes what the main screen shows to
 * target/start/ (its visible texts and a PNG). Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The proxy is set before any activity exists, so the very first HTTP requests already go
		// to the local server.
		ReplacementServer server = ReplacementServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

		Context app = RuntimeEnvironment.getApplication();
		// Uses the manifest's launcher intent, so the test follows whichever activity the manifest
		// names.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		settle(3);
		// If the launcher activity started nothing within its three seconds, the launcher activity
		// itself is what gets captured.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			// Only this first started activity is followed; anything it starts in turn is not
			// captured.
			activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
			settle(5);
		}

		File out = new File("target/start");
		out.mkdirs();
		try (PrintWriter texts = new PrintWriter(new File(out, "screen.txt"), "UTF-8")) {
			texts.println("activity: " + activity.getClass().getName());
			collectTexts(activity.getWindow().getDecorView(), texts);
			// A dialog is captured only while it is still showing, and its texts go under the
			// screen's texts in the same file.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				texts.println("dialog:");
				collectTexts(dialog.getWindow().getDecorView(), texts);
				render(dialog.getWindow().getDecorView(), new File(out, "dialog.png"));
			}
		}
		render(activity.getWindow().getDecorView(), new File(out, "screen.png"));
		server.stop();
		System.out.println("start: the screen is in " + out.getAbsolutePath());
	}

	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException when the named component is not an Activity.
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	/** Runs the main looper for the given seconds of device time while background work answers. */
	private static void settle(int seconds) throws InterruptedException {
		// Ten rounds per second, each advancing 100 ms of looper time with 50 ms of real sleep, so
		// settle(3) takes about 1.5 real seconds plus the work that runs.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void collectTexts(View view, PrintWriter out) {
		// A hidden or fully clipped view is skipped together with its whole subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty texts are left out; buttons are included because they extend TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), out);
			}
		}
	}

	private static void render(View view, File file) throws Exception {
		// A view that was never laid out has size 0, which createBitmap rejects, so each side is
		// at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}
