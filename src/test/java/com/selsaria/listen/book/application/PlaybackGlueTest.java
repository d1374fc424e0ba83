/*
 * Before each test, starts a real play of one song through PlayService, then checks the parts
 * around the player: the sleep timer kept by ListenApplication, the notification buttons that go
 * through PlayReceiver, and the cleanup when a song ends. Player is a singleton shared with the
 * service, so the setup releases it first and every test gets a freshly started player. Time is
 * driven by the main looper: the tests advance it by fixed durations and then read the state that
 * the posted steps left behind.
 */
package com.selsaria.listen.book.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.play.Player.PlayStatus;
import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.service.PlayReceiver;
import com.selsaria.listen.book.service.PlayService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The sleep timer and the notification buttons, on a player that plays a song through PlayService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class PlaybackGlueTest {

	private ListenApplication app;
	private Player player;

	@Before
	public void playSong() throws Exception {
		app = (ListenApplication) RuntimeEnvironment.getApplication();
		BaiduFMMusicDesc song = new BaiduFMMusicDesc();
		song.setId("s1");
		song.setUrl("http://files.example/fm/s1.mp3");
		// ShadowMediaPlayer needs media info registered for the URL before the player prepares it;
		// here the song lasts 60000 ms and prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		app.currentFm = song;
		player = Player.getInstance(app);
		// Releasing first drops any media player left by an earlier test on the shared singleton.
		player.releasePlayer(false);
		player.setPlayType(PlayType.AUDIO);
		player.play(PlayType.MUSIC);
		// play does not start the media player itself but starts PlayService; Robolectric only
		// records that intent, so the test builds the service from it and delivers the start
		// command by hand.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(PlayService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1);
		// Preparing finishes through posted messages, so the loop runs the main looper for up to
		// 100 rounds of 50 ms, about five seconds, until the player reports playing.
		for (int i = 0; i < 100 && !player.isPlaying(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(player.isPlaying());
	}

	@Test
	public void sleepTimerCountsDownAndStopsPlayback() {
		final List<Integer> left = new ArrayList<>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// -1 marks a broadcast that came without the remaining-count extra.
				left.add(intent.getIntExtra("msg_stop_timer", -1));
			}
		}, new IntentFilter("broad_cast_action_stop_timer"));
		// With 3 seconds left, each second broadcasts the new remainder: after 2 s the list holds
		// 2 and 1, and the third tick sends 0 and stops the player.
		app.timerRemaining = 3;
		app.startTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(List.of(2, 1), left);
		assertTrue(player.isPlaying());
		// Five more seconds covers the one tick still due and shows that nothing arrives after 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(List.of(2, 1, 0), left);
		assertFalse(player.isPlaying());
		assertFalse(app.timerEnabled);
	}

	@Test
	public void stoppedTimerLeavesPlaybackOn() {
		app.timerRemaining = 2;
		app.startTimer();
		// stopTimer right after startTimer cancels the pending tick, so five seconds later, well
		// past the two that were set, playback still runs.
		app.stopTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(player.isPlaying());
	}

	@Test
	public void notificationButtonsReachThePlayer() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// While playing, the service shows its notification under id 5441.
		assertTrue(shadowOf(manager).getNotification(5441) != null);
		// The play button toggles: the first press pauses and the second resumes.
		press("broad_cast_action_notifi_play");
		assertEquals(PlayStatus.PAUSE, player.getPlayStatus());
		assertFalse(player.isPlaying());
		press("broad_cast_action_notifi_play");
		assertTrue(player.isPlaying());
		// Close releases the media player, cancels the notification and leaves the player at REST.
		press("broad_cast_action_notifi_close");
		assertEquals(PlayStatus.REST, player.getPlayStatus());
		assertNull(player.getMediaPlayer());
		assertNull(shadowOf(manager).getNotification(5441));
	}

	@Test
	public void endedSongLeavesNoReleasedPlayerBehind() {
		// As on a device, a call on a released player throws.
		shadowOf(player.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// 61 seconds runs past the 60000 ms song, so completion fires; with the invalid-state
		// behavior set above, any call on the released player would throw, and the player must end
		// with no media player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertNull(player.getMediaPlayer());
	}

	private void press(String action) {
		// The intent names PlayReceiver explicitly, so it reaches the same receiver the
		// notification buttons target; idling then runs onReceive.
		app.sendBroadcast(new Intent(app, PlayReceiver.class).setAction(action));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
