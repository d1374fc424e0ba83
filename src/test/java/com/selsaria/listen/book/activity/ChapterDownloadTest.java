/*
 * Drives chapter downloads end to end. A single chapter, a numbered range and the whole book are
 * queued from BookDetailActivity, then DownloadActivity and DownloadCompeletDetail show, play and
 * delete what was saved to disk. The tests share state only through AudioCatcher's store, which
 * every check reads back through completed and status. Each screen is built after the data it
 * shows is in place. Results are not ready when a click returns, so the tests wait with
 * AppTestSupport.await. setUp fixes wifi, a paused choreographer and a German locale; tearDown
 * restores the US locale and releases the shared Player so the next test starts idle.
 */
package com.selsaria.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.AudioCatcher.Direction;
import com.melneza.booklisten.callback.MultiDownloadCallback;
import com.melneza.booklisten.lazy.vo.LoginInfo;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioChapter.DLStatus;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.sqlite.Predicate;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.service.PlayReceiver;
import com.selsaria.listen.book.service.PlayService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Downloading chapters from a book's detail screen, the download manager, and the downloaded chapters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class ChapterDownloadTest extends AppTestSupport {

	@Before
	public void setUp() {
		// On wifi nothing asks before downloading; views animate on frames the looper runs in turn.
		network(ConnectivityManager.TYPE_WIFI);
		ShadowChoreographer.setPaused(true);
		// Chapter sizes are shown in MiB; here the device writes decimals with a comma.
		Locale.setDefault(Locale.GERMANY);
	}

	@After
	public void tearDown() {
		// Locale.setDefault is JVM-wide, so the German locale from setUp would otherwise change
		// number formatting in every test that runs after this one.
		Locale.setDefault(Locale.US);
		// Stops anything this test left playing through the shared Player instance.
		Player.getInstance(RuntimeEnvironment.getApplication()).releasePlayer(false);
	}

	/** Runs the play service that the player asked for; the chapter plays from its file. */
	private static String played() throws Exception {
		// The player asks for playback by starting PlayService, so nothing plays until the test
		// finds that start request and runs the service itself.
		AppTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(0, start.getIntExtra("type", -1));
		// A new service is built for each request, so each call plays exactly the chapter named in
		// this intent.
		Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1);
		AppTestSupport.await(() -> Player.getInstance(RuntimeEnvironment.getApplication()).isPlaying());
		// The path extra is returned so callers can compare it with the chapter file they expect,
		// which shows the chapter played from its downloaded file.
		return start.getStringExtra("path");
	}

	private static List<AudioChapter> completed(AudioDesc desc) {
		// Queries the store on every call, so the counts inside await conditions follow the
		// downloads as they complete.
		return AudioCatcher.findCompletedDownloadsByDesc(desc);
	}

	private static Dialog more(Activity detail) {
		detail.findViewById(R.id.top_more_view).performClick();
		// The more menu shows a dialog, and getLatestDialog returns it because it is the dialog
		// shown most recently.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aChapterARangeAndAllDownloadThenADownloadedChapterPlaysAndIsDeleted() throws Exception {
		// The book is fetched but never saved here, so the single stored book asserted below can
		// only have been stored by the download.
		AudioDesc book = AudioCatcher.catchAudioDesc("5009");
		BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
				new Intent().putExtra("type", 1).putExtra("audio", book)).setup().get();
		// The chapter list fills in later; clicking before getAudioChapter is set would find no
		// rows.
		AppTestSupport.await(() -> detail.chapterFragment.getAudioChapter() != null);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		// getView with a null convertView builds a fresh row bound to chapter 0, and its download
		// button queues only that chapter.
		list.getAdapter().getView(0, null, list).findViewById(R.id.chapter_download).performClick();
		AppTestSupport.await(() -> completed(book).size() == 1);
		assertEquals(1, AudioCatcher.findAudioDescInStore().size());

		// download_set_view opens the range dialog. Its first field holds the first chapter, and
		// the second field acts as the last chapter, since the accepted entry 3 produces a toast
		// naming chapters 3 to 5.
		more(detail).findViewById(R.id.download_set_view).performClick();
		Dialog range = ShadowDialog.getLatestDialog();
		((EditText) range.findViewById(R.id.edit_chapter)).setText("6");
		((EditText) range.findViewById(R.id.storage_text)).setText("5");
		// A first chapter of 6 lies past the last chapter of 5, so the entry is refused with a
		// toast.
		range.findViewById(R.id.add_record_view).performClick();
		assertEquals("请输入正确的章节数", ShadowToast.getTextOfLatestToast());
		((EditText) range.findViewById(R.id.edit_chapter)).setText("99999999999");
		// A first chapter far beyond the book's chapters is refused with the same toast.
		range.findViewById(R.id.add_record_view).performClick();
		assertEquals("请输入正确的章节数", ShadowToast.getTextOfLatestToast());
		((EditText) range.findViewById(R.id.edit_chapter)).setText("3");
		range.findViewById(R.id.add_record_view).performClick();
		// Chapter 1 from the first step plus chapters 3, 4 and 5 makes four completed downloads.
		AppTestSupport.await(() -> completed(book).size() == 4);
		assertEquals("单口相声精选第3章至第5章开始下载", ShadowToast.getTextOfLatestToast());
		// The completed list holds chapters 1, 3, 4 and 5 in order, so index 2 is chapter 4.
		assertEquals("第4段", completed(book).get(2).getName());

		// download_play_view queues every chapter. The book has ten, so a download count of 10
		// marks the end.
		more(detail).findViewById(R.id.download_play_view).performClick();
		AppTestSupport.await(() -> AudioCatcher.findCompletedDownloads().get(0).getDownloadCount() == 10);
		assertEquals(10, completed(book).size());
		for (AudioChapter chapter : completed(book)) {
			// Each file must have content on disk, not only be marked completed in the store.
			assertTrue(new File(chapter.getFilePath()).length() > 0);
		}

		detail.findViewById(R.id.top_download_view).performClick();
		// The download button only requests DownloadActivity; manager() then builds it for the
		// test.
		assertEquals(DownloadActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		DownloadActivity manager = manager();
		ListView books = (ListView) manager.findViewById(R.id.download_complete_list);
		View row = books.getAdapter().getView(0, null, books);
		// The first row of the completed list counts all ten chapters of the book.
		assertEquals("10集已下载/共10集", ((TextView) row.findViewById(R.id.download_compelet_count)).getText().toString());
		row.performClick();
		Intent open = shadowOf(manager).getNextStartedActivity();
		// The intent the row click started is reused to build the detail screen, so that screen
		// opens on this book.
		DownloadCompeletDetail downloaded = Robolectric.buildActivity(DownloadCompeletDetail.class, open).setup().get();
		ListView chapters = (ListView) downloaded.findViewById(R.id.listView);
		assertEquals(10, chapters.getAdapter().getCount());
		// The play view offers the book at its first chapter until one is chosen.
		TextView title = (TextView) downloaded.findViewById(R.id.float_play_view_title);
		AppTestSupport.await(() -> "单口相声精选".equals(title.getText().toString()));

		for (AudioChapter chapter : completed(book)) {
			// Each local file gets media info of 60000 ms; without it the shadow player has
			// nothing to prepare for that path.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chapter.getFilePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		// Row 1 is the second downloaded chapter, and its file path must be what the service
		// plays.
		chapters.getAdapter().getView(1, null, chapters).performClick();
		assertEquals(completed(book).get(1).getFilePath(), played());
		// Without a network the notification's next plays the next downloaded chapter.
		shadowOf((ConnectivityManager) downloaded.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		downloaded.sendBroadcast(new Intent(downloaded, PlayReceiver.class).setAction("broad_cast_action_notifi_next"));
		// The chapter after the one playing is index 2 of the completed list.
		assertEquals(completed(book).get(2).getFilePath(), played());

		// The File is kept before deleting, because afterwards the chapter and its path are gone
		// from the store.
		File first = new File(completed(book).get(0).getFilePath());
		// In this list, chapter_play_button deletes the chapter: the list, the store and the file
		// each lose it.
		chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.chapter_play_button).performClick();
		assertEquals(9, chapters.getAdapter().getCount());
		assertEquals(9, completed(book).size());
		assertFalse(first.exists());
		// The detail screen reports RESULT_OK. Passing that result back to the manager makes it
		// recount, so the book row reads 9 of 10.
		assertEquals(Activity.RESULT_OK, shadowOf(downloaded).getResultCode());
		shadowOf(manager).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals("9集已下载/共10集", ((TextView) books.getAdapter().getView(0, null, books)
				.findViewById(R.id.download_compelet_count)).getText().toString());
	}

	/**
	 * Writes the chapter straight into the store with the given status, so the manager lists it as
	 * a queued download without any transfer being started.
	 */
	private static void queue(AudioChapter chapter, DLStatus status) {
		chapter.setStatus(status);
		AudioCatcher.template().insert(chapter);
	}

	private static DLStatus status(AudioChapter chapter) {
		// Reads the chapter back by ID; null means the store no longer holds it, which is how a
		// deleted download shows up.
		AudioChapter stored = AudioCatcher.template().findOne(Predicate.where("ID").eq(chapter.getId()), AudioChapter.class);
		return stored == null ? null : stored.getStatus();
	}

	private static DownloadActivity manager() throws Exception {
		DownloadActivity manager = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		// The manager's lists are filled in after setup, so the helper waits for the completed
		// list before returning.
		AppTestSupport.await(() -> manager.findViewById(R.id.download_complete_list) != null);
		return manager;
	}

	private static void action(DownloadActivity manager, int button) {
		// The action button opens a dialog whose buttons act on every unfinished download; button
		// is the id to click in that dialog.
		manager.findViewById(R.id.download_action).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void theManagerPausesResumesAndDeletesDownloads() throws Exception {
		AudioDesc book = AudioCatcher.catchAudioDesc("5008");
		// Saving the book and loading its chapters gives the queued chapters a stored book the
		// manager can list.
		AudioCatcher.saveAudioDesc(book);
		AudioCatcher.loadChapters(book, Direction.NEXT);
		List<AudioChapter> all = book.getChapters();
		// WAITING, SUSPENDED and ERROR all count as unfinished, so the downloading list shows
		// three rows.
		queue(all.get(0), DLStatus.WAITING);
		queue(all.get(1), DLStatus.SUSPENDED);
		queue(all.get(2), DLStatus.ERROR);
		DownloadActivity manager = manager();
		ListView rows = (ListView) manager.findViewById(R.id.downloading_list);
		assertEquals(3, rows.getAdapter().getCount());

		action(manager, R.id.btn_dialog_pause_all);
		// Pause all moves the only waiting chapter, chapter 0, to SUSPENDED.
		AppTestSupport.await(() -> status(all.get(0)) == DLStatus.SUSPENDED);
		// Row 1 holds chapter 1; deleting it removes its record, so status returns null.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.chapter_delete).performClick();
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(null, status(all.get(1)));

		// Download all restarts chapter 0, which was paused, and chapter 2, which had failed, and
		// both must complete.
		action(manager, R.id.btn_dialog_download_all);
		ListView done = (ListView) manager.findViewById(R.id.download_complete_list);
		// the book's count shows once both chapters' completions have reached the screen
		AppTestSupport.await(() -> completed(book).size() == 2 && rows.getAdapter().getCount() == 0
				&& "2集已下载/共12集".equals(((TextView) done.getAdapter().getView(0, null, done)
						.findViewById(R.id.download_compelet_count)).getText().toString()));

		queue(all.get(3), DLStatus.WAITING);
		queue(all.get(4), DLStatus.SUSPENDED);
		// A new manager is built so that the rows added just before are loaded when it is set up.
		DownloadActivity again = manager();
		ListView left = (ListView) again.findViewById(R.id.downloading_list);
		assertEquals(2, left.getAdapter().getCount());
		// Delete all removes only unfinished downloads. The two completed chapters remain, as the
		// count checked after the wait shows.
		action(again, R.id.btn_dialog_delet_all);
		// The dialog's second button, 确定, confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		AppTestSupport.await(() -> AudioCatcher.findUnCompleteDownloadCount() == 0 && left.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, again.findViewById(R.id.downloading_empty).getVisibility());
		assertEquals(2, completed(book).size());

		ListView books = (ListView) again.findViewById(R.id.download_complete_list);
		// audio_delete on the book row, once confirmed, removes every completed chapter of that
		// book.
		books.getAdapter().getView(0, null, books).findViewById(R.id.audio_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		AppTestSupport.await(() -> books.getAdapter().getCount() == 0);
		assertEquals(0, completed(book).size());
	}

	@Test
	public void aChapterWhoseStartFailsIsMarkedFailedAndCanBeDownloadedAgain() throws Exception {
		AudioDesc book = AudioCatcher.catchAudioDesc("5009");
		AudioCatcher.loadChapters(book, Direction.NEXT);
		AudioChapter chapter = book.getChapters().get(0);
		// The catalog sign-in is asked for anew while nothing answers behind the proxy.
		Field catcher = AudioCatcher.class.getDeclaredField("lazyAudioCatcher");
		catcher.setAccessible(true);
		catcher.set(null, null);
		// Deleting every LoginInfo leaves no stored sign-in to fall back on.
		AudioCatcher.template().delete(LoginInfo.class, Predicate.empty());
		String port = System.getProperty("http.proxyPort");
		// System properties are JVM-wide; the proxy port is changed only around the first download
		// and restored in finally, even if the wait fails.
		System.setProperty("http.proxyPort", "1");
		try {
			// The callback needs no overrides; the test watches the stored status instead of
			// callbacks.
			AudioCatcher.download(chapter, new MultiDownloadCallback() {});
			AppTestSupport.await(() -> status(chapter) == DLStatus.ERROR);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The same chapter is retried after the port is restored, which shows an ERROR status does
		// not block a new download.
		AudioCatcher.download(chapter, new MultiDownloadCallback() {});
		AppTestSupport.await(() -> status(chapter) == DLStatus.COMPLETED);
	}
}
