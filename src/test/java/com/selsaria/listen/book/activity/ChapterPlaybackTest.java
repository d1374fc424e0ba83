/*
 * Exercises playback from BookDetailActivity through the shared Player and PlayService. A chapter
 * click, the play, next and previous buttons and the notification's next broadcast each make the
 * player start PlayService, which served() runs by hand. setUp registers every chapter URL of book
 * 5003 with ShadowMediaPlayer as ten minutes long, so seeks and chapter ends are driven by
 * advancing the main looper. ListenApplication's currentAudio and currentChapter fields carry what
 * is playing between screens. The Player is released before and after each test.
 */
package com.selsaria.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.play.Player.PlayStatus;
import com.selsaria.listen.book.service.PlayReceiver;
import com.selsaria.listen.book.service.PlayService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Playing the chapters of a book from its detail screen, and the listening position that is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class ChapterPlaybackTest extends AppTestSupport {

	/**
	 * Chapter n plays from this URL with n padded to four digits, so chapter 2 is 50030002.mp3,
	 * matching chapter id 50030002.
	 */
	private static final String URL = "http://files.example/audio/5003/5003%04d.mp3";

	private ListenApplication app;
	private Player player;

	@Before
	public void setUp() {
		// On wifi nothing asks before playing; the disc spins on frames the looper runs in turn.
		network(ConnectivityManager.TYPE_WIFI);
		ShadowChoreographer.setPaused(true);
		// The twenty sources match the twenty chapters the list shows; 600000 ms makes each
		// chapter last 10:00, the total time checked later.
		for (int n = 1; n <= 20; n++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.format(URL, n)),
					new ShadowMediaPlayer.MediaInfo(600000, 0));
		}
		app = (ListenApplication) RuntimeEnvironment.getApplication();
		player = Player.getInstance(app);
		// The player is also released in setUp, because an earlier test may have left it playing.
		player.releasePlayer(false);
	}

	@After
	public void tearDown() {
		player.releasePlayer(false);
	}

	/** Runs the play service that the player asked for and waits until the chapter plays. */
	private String served() throws Exception {
		AppTestSupport.await(() -> shadowOf(app).peekNextStartedService() != null);
		Intent start = shadowOf(app).getNextStartedService();
		// onStartCommand runs once on a fresh service built from the player's own intent.
		Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1);
		AppTestSupport.await(() -> player.isPlaying());
		return start.getStringExtra("path");
	}

	private BookDetailActivity open(AudioDesc desc) throws Exception {
		Intent intent = new Intent().putExtra("type", 1).putExtra("audio", desc);
		BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
		// Chapters load after setup; callers need the list filled before clicking a row.
		AppTestSupport.await(() -> activity.chapterFragment.getAudioChapter() != null);
		return activity;
	}

	@Test
	public void playPauseNextPreviousSeekAndResumeWhereTheListenerLeftOff() throws Exception {
		BookDetailActivity activity = open(AudioCatcher.catchAudioDesc("5003"));
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Footer rows are not chapters, so they are subtracted from the count.
		assertEquals(20, list.getCount() - list.getFooterViewsCount());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(String.format(URL, 2), served());
		assertEquals("50030002", app.currentChapter.getId());

		activity.findViewById(R.id.play_button).performClick();
		// Pausing takes effect at once, while resuming needs the player to start again, hence the
		// wait after the second click.
		assertEquals(PlayStatus.PAUSE, player.getPlayStatus());
		assertFalse(player.isPlaying());
		activity.findViewById(R.id.play_button).performClick();
		AppTestSupport.await(() -> player.isPlaying());

		activity.findViewById(R.id.next_button).performClick();
		assertEquals(String.format(URL, 3), served());
		activity.findViewById(R.id.prev_button).performClick();
		assertEquals(String.format(URL, 2), served());
		// The notification's next action goes through PlayReceiver and must advance just like the
		// next button, from chapter 2 to chapter 3.
		app.sendBroadcast(new Intent(app, PlayReceiver.class).setAction("broad_cast_action_notifi_next"));
		assertEquals(String.format(URL, 3), served());
		assertEquals("50030003", app.currentChapter.getId());

		SeekBar bar = (SeekBar) activity.findViewById(R.id.book_progress_bar);
		bar.setProgress(50);
		// setProgress alone does not seek; the listener seeks in onStopTrackingTouch, called here
		// as a finished drag would. Progress 50 lands at 300000 ms of 600000, so the bar runs 0 to
		// 100 over the chapter and the clock shows 05:xx.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		AppTestSupport.await(() -> player.getMediaPlayer().getCurrentPosition() >= 300000);
		TextView time = (TextView) activity.findViewById(R.id.current_time_view);
		AppTestSupport.await(() -> time.getText().toString().startsWith("05:"));
		assertEquals("10:00", ((TextView) activity.findViewById(R.id.total_time_view)).getText().toString());

		// The player keeps the position in the stored book; a later start of the book seeks to it.
		AppTestSupport.await(() -> AudioCatcher.findLastListenAudioDesc().getLastListenChapterPostion() >= 300000);
		AudioDesc kept = AudioCatcher.findLastListenAudioDesc();
		assertEquals("50030003", kept.getLastListenChapterId());
		// Releasing the player, finishing the screen and clearing the current fields leave only
		// the stored record to say where listening stopped.
		player.releasePlayer(true);
		activity.finish();
		// As after a restart, nothing is current; the book opens from its stored record.
		app.currentAudio = null;
		app.currentChapter = null;
		activity = open(kept);
		// play_book_view starts the book's stored chapter, chapter 3, not chapter 1.
		activity.findViewById(R.id.play_book_view).performClick();
		assertEquals(String.format(URL, 3), served());
		AppTestSupport.await(() -> player.getMediaPlayer().getCurrentPosition() >= kept.getLastListenChapterPostion());

		// When the chapter ends, the next one follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(String.format(URL, 4), served());
		assertEquals("50030004", app.currentChapter.getId());
	}

	@Test
	public void leavingTheDetailWhileTheDiscSpinsStopsTheDisc() throws Exception {
		// The controller is kept so the test can drive the screen through pause, stop and destroy.
		ActivityController<BookDetailActivity> screen = Robolectric.buildActivity(BookDetailActivity.class,
				new Intent().putExtra("type", 1).putExtra("audio", AudioCatcher.catchAudioDesc("5003"))).setup();
		AppTestSupport.await(() -> screen.get().chapterFragment.getAudioChapter() != null);
		ListView list = (ListView) screen.get().findViewById(R.id.listview);
		View disc = screen.get().findViewById(R.id.disc_button);
		list.getAdapter().getView(1, null, list).performClick();
		// the disc spins while the chapter loads
		AppTestSupport.await(() -> disc.getRotation() > 0f);
		// The choreographer is paused, so frames run only as the looper advances. After destroy,
		// 200 ms of looper time must leave the rotation unchanged, which it would not if the spin
		// were still running.
		screen.pause().stop().destroy();
		float rotation = disc.getRotation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(rotation, disc.getRotation(), 0f);
	}
}
