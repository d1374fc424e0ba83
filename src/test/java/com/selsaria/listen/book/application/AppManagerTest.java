/*
 * Checks AppManager's list of live activities together with the screen transitions: starting a
 * screen slides it in from the right, closing slides it back, going home sends a launcher intent
 * without finishing the caller, and exiting finishes every tracked activity.
 */
package com.selsaria.listen.book.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.SetReadActivity;
import com.selsaria.listen.book.activity.TimerStopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Moving between screens with the slide animations, going home, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class AppManagerTest {

	@Test
	public void navigatesWithAnimationsAndExitsEveryScreen() {
		SetReadActivity settings = Robolectric.buildActivity(SetReadActivity.class).setup().get();
		// start launches the timer screen from the settings screen and sets the left-push
		// animations on the caller, which the shadow records as its pending transition.
		TimerStopActivity.start(settings);
		ShadowActivity shadow = shadowOf(settings);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(TimerStopActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.push_left_in, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_left_out, shadow.getPendingTransitionExitAnimationResourceId());
		TimerStopActivity timer = Robolectric.buildActivity(TimerStopActivity.class, next).setup().get();
		// Creating an activity registers it with AppManager, so the list holds the timer screen
		// once setup has run.
		assertTrue(AppManager.getInstance().getActivities().contains(timer));

		// closeActivity finishes the screen, takes it off the list and sets the right-push enter
		// animation on the closing screen.
		timer.closeActivity();
		assertTrue(timer.isFinishing());
		assertFalse(AppManager.getInstance().getActivities().contains(timer));
		assertEquals(R.anim.push_right_in, shadowOf(timer).getPendingTransitionEnterAnimationResourceId());

		// Going home only starts the system home intent and leaves the caller running.
		AppManager.getInstance().returnToHome(settings);
		Intent home = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(settings.isFinishing());

		// exitApp empties the tracked list as well as finishing the given screen.
		AppManager.getInstance().exitApp(settings);
		assertTrue(settings.isFinishing());
		assertTrue(AppManager.getInstance().getActivities().isEmpty());
	}
}
