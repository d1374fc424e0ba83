/*
 * Drives LocationFinder through the faked location service. A last-known GPS fix fills the cached
 * location at once and leaves one network-provider request pending. The simulated network fix then
 * updates that same CachedLocation object and removes the request. A later fix at the same
 * coordinates changes only the cached time, which is written in the background to shared
 * preferences that the test polls.
 */
package com.fennelin.ecom.mads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The SDK's location: the best last-known fix at once, then the single network fix it asks for.
 * Offline, as the geocoder host cannot be reached from here, no address is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {

	@Test
	public void takesTheLastKnownFixThenTheRequestedNetworkFix() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AdTracker.context = app;
		// A null active network keeps addressTask null below.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// A GPS fix 600000 ms (10 minutes) old, with 20 m accuracy, is the only last-known one.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.23, 121.47, 600000, 20));

		LocationFinder finder = LocationFinder.getInstance();
		CachedLocation cached = finder.getSdkLocation();
		assertEquals(31.23, cached.latitude, 1e-9);
		assertEquals(121.47, cached.longitude, 1e-9);
		// Getting the location registers exactly one network request by PendingIntent.
		assertEquals(1, locations.getLocationUpdatePendingIntents(LocationManager.NETWORK_PROVIDER).size());

		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 31.24, 121.48, 300000, 20));
		// Idling the main looper lets the pending update be delivered before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(cached, finder.getSdkLocation());
		assertEquals(31.24, cached.latitude, 1e-9);
		assertEquals(121.48, cached.longitude, 1e-9);
		// After the one fix, no request remains for any provider.
		assertTrue(locations.getLocationUpdatePendingIntents().isEmpty());
		assertNull(cached.address);
		assertNull(finder.addressTask);

		// A newer fix at the same place only renews the time of the cached one, which is saved.
		Location same = fix(LocationManager.GPS_PROVIDER, 31.24, 121.48, 0, 10);
		// Age 0 and accuracy 10 make this fix newer and closer than the cached one.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, same);
		assertSame(cached, finder.getSdkLocation());
		assertEquals(same.getTime(), cached.lastUpdateTime);
		SharedPreferences saved = app.getSharedPreferences("loaction_cache", Context.MODE_PRIVATE);
		// The save may land later, so poll up to 100 times 20 ms, about 2 s, for the new time.
		for (int i = 0; i < 100 && saved.getLong("time", 0) != same.getTime(); i++) {
			Thread.sleep(20);
		}
		assertEquals(same.getTime(), saved.getLong("time", 0));
		// The latitude is stored as a string.
		assertEquals("31.24", saved.getString("latitude", null));
	}

	/**
	 * Age is subtracted from now, so a larger age means an older fix.
	 */
	private static Location fix(String provider, double latitude, double longitude, long age, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis() - age);
		return location;
	}
}
