/*
 * Checks what BannerAd does to a container it is given, for each combination of the "bannerAd23"
 * preference, the launch count and the network state. The @Before step saves the current launch
 * count. The @After step puts back that count and sets the preference to AppConfig.defaultAdCount.
 * Each case builds a fresh INVISIBLE container, so "untouched" can be told apart from VISIBLE and
 * GONE.
 */
package com.selsaria.listen.book.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.fennelin.ecom.mads.AdSwitchLayout;
import com.selsaria.listen.book.application.ListenApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which banner a screen shows: the stored mode, the network, and the launches before ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class BannerAdTest {

	private Activity activity;
	private SharedPrefs prefs;
	private int launches;

	@Before
	public void screen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = SharedPrefs.getInstance(activity);
		launches = new AppPreferences(activity).getOpenTime();
	}

	@After
	public void restore() {
		// Resets the banner mode that the test changes several times.
		prefs.putInt("bannerAd23", AppConfig.defaultAdCount);
		new AppPreferences(activity).setOpenTime(launches);
	}

	@Test
	public void bannerFollowsTheStoredModeOnceOnlineAndPastTheOpenAdLaunches() {
		int openAd = new AppPreferences(activity).getOpenAdTime();
		// openAd + 1 is the smallest launch count that shows a banner; the later case shows that
		// openAd alone leaves the container untouched.
		new AppPreferences(activity).setOpenTime(openAd + 1);
		// Mode 2 makes the container VISIBLE with a single AdSwitchLayout added.
		prefs.putInt("bannerAd23", 2);
		LinearLayout banner = banner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdSwitchLayout);

		prefs.putInt("bannerAd23", 0);
		// Mode 0 sets the container to GONE, while the default mode on the next lines adds nothing
		// and changes no visibility.
		assertEquals(View.GONE, banner().getVisibility());
		prefs.putInt("bannerAd23", AppConfig.defaultAdCount);
		assertUntouched(banner());

		// no banner until the app has been opened more often than the open-ad count, nor offline
		prefs.putInt("bannerAd23", 0);
		// Mode 0 past the threshold would give GONE, so an untouched container here shows that the
		// launch count is checked before the mode is applied.
		new AppPreferences(activity).setOpenTime(openAd);
		assertUntouched(banner());
		new AppPreferences(activity).setOpenTime(openAd + 1);
		// With a null active network the device counts as offline, and BannerAd again leaves the
		// container as it was.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertUntouched(banner());
	}

	/**
	 * A new container for every case, so that children and visibility from an earlier case never
	 * carry over.
	 */
	private LinearLayout banner() {
		LinearLayout container = new LinearLayout(activity);
		container.setVisibility(View.INVISIBLE);
		// BannerAd does its work in the constructor; the object itself is not kept.
		new BannerAd(container, activity);
		return container;
	}

	/**
	 * Untouched means still INVISIBLE and still without children.
	 */
	private static void assertUntouched(LinearLayout banner) {
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
	}
}
