/*
 * Fills the store through AudioCatcher before the main screen opens, then works the shelf fragment
 * through its adapter rows, long-press dialog, pull-to-refresh view and floating play panel. The
 * shelf puts pinned books first, then the last-listened book, then the rest by save time, so the
 * store helper spaces saves one second apart. Rows are read by calling the adapter's getView
 * directly, which builds a fresh view each time and so always shows the adapter's current data.
 * Player is a process-wide singleton, so tearDown releases it and no playing chapter carries over
 * into the next test.
 */
package com.selsaria.listen.book.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.AudioCatcher.Direction;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BookDetailActivity;
import com.selsaria.listen.book.activity.BookMainActivity;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The bookshelf on the main screen: its books, pinning, deleting, refreshing, and the last book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class BookShelfFragmentTest extends AppTestSupport {

	@Before
	public void setUp() {
		// On wifi nothing asks before playing; views animate on frames the looper runs in turn.
		network(ConnectivityManager.TYPE_WIFI);
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() {
		Player.getInstance(RuntimeEnvironment.getApplication()).releasePlayer(false);
	}

	/** Puts a book on the shelf a second after the one before, so the shelf orders them by time. */
	private static AudioDesc store(String id) throws Exception {
		AudioDesc desc = AudioCatcher.catchAudioDesc(id);
		AudioCatcher.saveAudioDesc(desc);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return desc;
	}

	private static String name(BookShelfFragment shelf, int row) {
		View view = shelf.adapter.getView(row, null, null);
		return ((TextView) view.findViewById(R.id.book_shelf_item_name)).getText().toString();
	}

	private static void longPress(BookShelfFragment shelf, int row, int button) {
		shelf.adapter.getView(row, null, null).performLongClick();
		// The long press opens a dialog whose first button pins the book and whose second deletes
		// it, as the toasts below show; the latest dialog is the one that press just opened.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void listPinDeleteRefreshOpenAndResumeTheLastBook() throws Exception {
		store("5001");
		AudioDesc last = store("5002");
		store("5003");
		// Two NEXT loads bring the chapter list past index 21, the 22nd chapter, which the
		// last-read label then shows as chapter 22.
		AudioCatcher.loadChapters(last, Direction.NEXT);
		AudioCatcher.loadChapters(last, Direction.NEXT);
		AudioChapter chapter = last.getChapters().get(21);
		AudioCatcher.saveLastListenAudioDesc(last);
		// A saved position of 30000 of 87000 ms is what the panel shows as 00:30/01:27.
		AudioCatcher.saveLastListenPosition(last, chapter, 30000, 87000);
		// The media info uses the same 87000 ms length, so the player can seek to the saved
		// position.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chapter.getUrl()), new ShadowMediaPlayer.MediaInfo(87000, 0));

		ActivityController<BookMainActivity> screen = Robolectric.buildActivity(BookMainActivity.class).setup();
		BookMainActivity main = screen.get();
		AppTestSupport.await(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
		BookShelfFragment s = (BookShelfFragment) main.getSupportFragmentManager().getFragments().get(0);
		// The shelf is ready only once it shows three books and the application has restored the
		// last chapter from the saved position.
		AppTestSupport.await(() -> s.adapter.getCount() == 3 && ListenApplication.getInstance().currentChapter != null);
		// The book last listened to comes first.
		assertEquals("三国演义", name(s, 0));
		// After the last-listened book, newer saves come first, so 5001, the oldest save, ends at
		// row 2.
		assertEquals("西游记", name(s, 2));
		assertEquals("上次阅读：第22章", ((TextView) s.adapter.getView(0, null, null).findViewById(R.id.book_shelf_item_last_read)).getText().toString());
		TextView panelTitle = (TextView) s.playPanel.findViewById(R.id.float_play_view_title);
		assertEquals("三国演义", panelTitle.getText().toString());
		assertEquals("00:30/01:27", ((TextView) s.playPanel.findViewById(R.id.tv_float_play_text)).getText().toString());

		// Pinning the book at row 2 moves it ahead even of the last-listened book.
		longPress(s, 2, R.id.first_btn);
		assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
		AppTestSupport.await(() -> name(s, 0).equals("西游记"));
		assertEquals(View.VISIBLE, s.adapter.getView(0, null, null).findViewById(R.id.book_wall_item_top_label).getVisibility());
		// After the pin, row 2 holds a different book; deleting it removes it from the store as
		// well as from the adapter, so the store count also drops to 2.
		longPress(s, 2, R.id.second_btn);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		AppTestSupport.await(() -> s.adapter.getCount() == 2);
		assertEquals(2, AudioCatcher.findAudioDescInStore().size());

		// A book that reached the shelf meanwhile shows once the user pulls the list down.
		store("5004");
		View pull = s.refreshView;
		// A drag from y=10 down to y=400 followed by a release counts as a pull and starts the
		// reload.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		AppTestSupport.await(() -> s.adapter.getCount() == 3 && !s.refreshView.isRefreshing());
		// With the pinned book at row 0, the newest save lands at row 1.
		assertEquals("星海归途", name(s, 1));
		// A book added on another screen shows when the main screen comes back.
		screen.pause();
		store("5005");
		screen.resume();
		AppTestSupport.await(() -> s.adapter.getCount() == 4);
		assertEquals("青云剑歌", name(s, 1));

		s.adapter.getView(1, null, null).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5005", ((AudioDesc) detail.getSerializableExtra("audio")).getId());

		// The panel opens the last book's detail, and its button plays the book on from where it stopped.
		s.playPanel.findViewById(R.id.float_play_view_linear).performClick();
		assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
		s.playPanel.findViewById(R.id.ib_play).performClick();
		// The panel's play button goes through PlayService as other plays do: the started intent
		// carries the chapter URL under path, and the test runs the service by hand.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(chapter.getUrl(), start.getStringExtra("path"));
		Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1);
		Player player = Player.getInstance(main);
		// Playback must resume at the saved 30000 ms rather than at the start of the chapter.
		AppTestSupport.await(() -> player.isPlaying() && player.getMediaPlayer().getCurrentPosition() >= 30000);
		assertEquals(chapter.getId(), player.currentChapter.getId());
	}
}
