/*
 * Checks the settings screens against the shared objects they change. SetMoreActivity provides
 * links, a share popup and an update check. SetReadActivity has four switches stored in the
 * AppSettings singleton, and TimerStopActivity keeps the sleep timer in ListenApplication's timer
 * fields. Switches are checked both by their drawable and by the AppSettings value. The loop
 * setting is then proven by letting a one-second FM song end under the Player. The timer counts
 * down only as the main looper advances, so the remaining time follows looper time exactly.
 */
package com.selsaria.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.FmChannelCatalog;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.service.PlayService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The more screen, the reading preferences and the sleep timer screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class SettingsScreensTest extends AppTestSupport {

	private ListenApplication app;

	@Before
	public void setUp() {
		app = (ListenApplication) RuntimeEnvironment.getApplication();
		AppManager.getInstance().exitApp(app);
	}

	@Test
	public void moreScreenOpensTheDisclaimerRatingAndSharingAndChecksForUpdates() throws Exception {
		SetMoreActivity more = Robolectric.buildActivity(SetMoreActivity.class).setup().get();
		// The running version is 5.3.4, one below the 5.3.5 that the update check offers later.
		assertEquals("当前版本:5.3.4", ((TextView) more.findViewById(R.id.version)).getText().toString());
		more.findViewById(R.id.disclaimer).performClick();
		Intent next = shadowOf(more).getNextStartedActivity();
		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get();
		disclaimer.findViewById(R.id.header_title).performClick();
		// Tapping the header title finishes the disclaimer screen.
		assertTrue(disclaimer.isFinishing());

		more.findViewById(R.id.grade).performClick();
		next = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("market://details?id=com.selsaria.listen.book", next.getDataString());
		// feedback and the app wall belong to outside SDKs whose stand-ins show nothing
		more.findViewById(R.id.fadeback).performClick();
		more.findViewById(R.id.recommendapp).performClick();
		// getNextStartedActivity already consumed the market intent, so null here shows that
		// neither feedback nor the app wall started an activity.
		assertNull(shadowOf(more).getNextStartedActivity());

		more.findViewById(R.id.share).performClick();
		PopupWindow share = shadowOf(app).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.wechat).performClick();
		// Picking a share target dismisses the popup.
		assertFalse(share.isShowing());

		more.findViewById(R.id.checkupdate).performClick();
		AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("版本:5.3.5", ((TextView) offer.findViewById(R.id.tv_update_version)).getText().toString());
		// The update offer comes up after a delay, so the test waits for it before checking that
		// it shows version 5.3.5.
		assertEquals(View.VISIBLE, more.logoView.getVisibility());
		more.findViewById(R.id.back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void readingPreferencesToggleWhatThePlayerReads() throws Exception {
		// Every switch starts at a known value, so each click has a known expected result.
		AppSettings settings = AppSettings.getInstance();
		settings.setNotifyEnabled(true);
		settings.setAutoPlay(false);
		settings.setLoop(false);
		settings.setSleepEnabled(false);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A posted notification gives the notify switch something to remove; with notify off, no
		// notifications remain.
		manager.notify(5441, new Notification());
		SetReadActivity screen = Robolectric.buildActivity(SetReadActivity.class).setup().get();
		int[] toggles = { R.id.paly_notify_swicth, R.id.auto_play_swicth, R.id.loop_swicth, R.id.sleep_coolest };
		// shown[i] is the starting state of toggles[i]: only notify starts on, so one click turns
		// notify off and the other three on.
		boolean[] shown = { true, false, false, false };
		for (int i = 0; i < toggles.length; i++) {
			assertEquals(shown[i] ? R.drawable.swicth_on : R.drawable.swicth_off, image(screen, toggles[i]));
			screen.findViewById(toggles[i]).performClick();
			assertEquals(shown[i] ? R.drawable.swicth_off : R.drawable.swicth_on, image(screen, toggles[i]));
		}
		assertFalse(settings.isNotifyEnabled());
		assertTrue(settings.isAutoPlay());
		assertTrue(settings.isLoop());
		assertTrue(settings.isSleepEnabled());
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		// with loop on, a finished song is followed by the next song of its channel
		BaiduFMMusicDesc song = new BaiduFMMusicDesc();
		song.setId("7001");
		song.setUrl("http://files.example/fm/7001.mp3");
		// The song is registered as 1000 ms long, so one second of looper time reaches its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		app.currentFm = song;
		// The first channel of FmChannelCatalog is current, so the next song must come from it.
		app.currentChannel = FmChannelCatalog.getInstance().getAllChannels().get(0);
		Player player = Player.getInstance(app);
		player.releasePlayer(false);
		player.setPlayType(PlayType.AUDIO);
		player.play(PlayType.MUSIC);
		// Playback waits until the test runs the service the player started.
		Robolectric.buildService(PlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		AppTestSupport.await(player::isPlaying);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppTestSupport.await(() -> shadowOf(app).peekNextStartedService() != null);
		Intent next = shadowOf(app).getNextStartedService();
		assertEquals(PlayService.class.getName(), next.getComponent().getClassName());
		// With loop on, the end of the song starts PlayService for another song from the channel,
		// replacing currentFm. With notify off, no notification is posted.
		assertTrue(next.getStringExtra("path").startsWith("http://files.example/fm/"));
		assertTrue(app.currentFm != song);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		player.releasePlayer(false);
		// AppSettings is a singleton, so the switches the test changed are set back for later
		// tests.
		settings.setNotifyEnabled(true);
		settings.setAutoPlay(false);
		settings.setSleepEnabled(false);
	}

	@Test
	public void sleepTimerScreenSwitchesChoosesAndCountsDown() {
		app.timerEnabled = false;
		// Clearing the timer fields makes the screen open switched off.
		app.timerDuration = 0;
		TimerStopActivity screen = Robolectric.buildActivity(TimerStopActivity.class).setup().get();
		View panel = screen.findViewById(R.id.option_panel);
		TextView remaining = (TextView) screen.findViewById(R.id.remaining);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(R.drawable.swicth_off, image(screen, R.id.swift));

		screen.findViewById(R.id.swift).performClick();
		assertTrue(app.timerEnabled);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(R.drawable.swicth_on, image(screen, R.id.swift));
		// Switching on picks 10 minutes by default and shows 10:00.
		assertEquals("10:00", remaining.getText().toString());
		assertChecked(screen, R.id.option_10);

		screen.findViewById(R.id.option_30).performClick();
		assertChecked(screen, R.id.option_30);
		// Thirty minutes is stored as 1800 seconds, and two seconds of looper time bring the
		// display to 29:58.
		assertEquals(30 * 60, app.timerDuration);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("29:58", remaining.getText().toString());

		screen.findViewById(R.id.swift).performClick();
		assertFalse(app.timerEnabled);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(R.drawable.swicth_off, image(screen, R.id.swift));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Switching off clears the remaining time, and two more seconds of looper time do not
		// change it.
		assertEquals(0, app.timerRemaining);

		// the screen follows the timer to its end
		screen.findViewById(R.id.swift).performClick();
		// With one second left, one second of looper time ends the timer, and the screen hides its
		// panel and remaining time.
		app.timerRemaining = 1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(app.timerEnabled);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.GONE, remaining.getVisibility());
	}

	private static void assertChecked(Activity screen, int option) {
		// Only the chosen option's checked mark is visible; all other options hide theirs.
		for (int id : new int[] { R.id.option_10, R.id.option_20, R.id.option_30, R.id.option_60, R.id.option_90 }) {
			View row = screen.findViewById(id);
			assertEquals(id == option ? View.VISIBLE : View.GONE, row.findViewById(R.id.checked).getVisibility());
		}
	}

	private static int image(Activity screen, int id) {
		// getCreatedFromResId gives the drawable resource the image was built from, which is how
		// the on and off switches are told apart.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
