/*
 * Runs the FM page of BookMainActivity end to end under Robolectric and checks a retry in
 * BaiduFMCatcherImpl. The first test chooses a channel, steps back one song, reads the lyric
 * index, downloads that song, and watches the notification, the toast and the file. It then opens
 * the downloaded list from the intent the page started, plays the file through PlayService, and
 * deletes it. The Player singleton and the application's currentFm are shared with the app, so the
 * player is released at the start and again at the end. The second test puts a local HTTP server
 * behind the http.proxyPort property so that the catcher's requests reach it and get failures
 * before an answer.
 */
package com.selsaria.listen.book.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.impl.BaiduFMCatcherImpl;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.BookMainActivity;
import com.selsaria.listen.book.activity.FmDownloadListActivity;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.service.PlayService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The FM tab: a channel's songs with lyrics and the next song, a song download, the downloaded list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class FmJobTest extends AppTestSupport {

	@Test
	public void channelSongsLyricsDownloadAndTheDownloadedList() throws Exception {
		// Player is obtained per application and outlives a single test, so it is released first;
		// the later isPlaying wait then reflects only the playback this test starts.
		ListenApplication app = ListenApplication.getInstance();
		Player player = Player.getInstance(app);
		player.releasePlayer(false);
		// setup() takes the activity through create, start and resume with the extra attached. The
		// FM views may appear only after that, so the next line polls for the title view before it
		// is cast and used.
		BookMainActivity main = Robolectric.buildActivity(BookMainActivity.class, new Intent().putExtra("luanch_type", 1)).setup().get();
		AppTestSupport.await(() -> main.findViewById(R.id.fm_song_title) != null);
		TextView title = (TextView) main.findViewById(R.id.fm_song_title);
		// The page opens on a song of the first channel.
		AppTestSupport.await(() -> title.length() > 0);
		// The label is compared as the whole displayed string, prefix included, so changing its
		// wording or its format string breaks this check.
		assertEquals("当前频道：工作", ((TextView) main.findViewById(R.id.fs_channel_label)).getText().toString());

		// Row 3 (after the group's header) is the first group's third channel, 寂寞: songs 7010, 7003, 7004.
		ListView channels = (ListView) main.findViewById(R.id.fm_channel_list);
		// getChildAt only reaches rows that the list has laid out, so this waits until a fourth
		// child exists before clicking it.
		AppTestSupport.await(() -> channels.getChildCount() > 3);
		channels.getChildAt(3).performClick();
		ViewPager pager = (ViewPager) main.findViewById(R.id.fm_pager);
		// Choosing a channel must both turn the pager to page 1 and load that channel's first
		// song; polling both together avoids reading the title from the previous channel.
		AppTestSupport.await(() -> pager.getCurrentItem() == 1 && "独坐".equals(title.getText().toString()));
		assertEquals("阿木", ((TextView) main.findViewById(R.id.fm_song_artist)).getText().toString());
		// After the previous-song button the title is polled, not read at once, because the new
		// song loads asynchronously.
		main.findViewById(R.id.fm_prev_button).performClick();
		AppTestSupport.await(() -> "秋叶".equals(title.getText().toString()));
		// 秋叶 has three lyric lines, so any time after the last gives index 2.
		AppTestSupport.await(() -> main.getFmFragment().playFragment.lyricView.findCurrentIndex(60000) == 2);

		// The download button opens a dialog; pressing its cancel_btn is what leads to the
		// download here, as the notification checked next shows.
		main.findViewById(R.id.fm_download_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 2100101 carries the song title as its ticker. It is read before the toast
		// wait, so this check relies on the download still being in progress at that moment.
		assertEquals("秋叶", shadowOf(notifications).getNotification(2100101).tickerText);
		AppTestSupport.await(() -> "《秋叶》下载完成".equals(ShadowToast.getTextOfLatestToast()));
		// Once the completion toast has shown, the same notification id must be gone.
		assertNull(shadowOf(notifications).getNotification(2100101));
		// The finished file is moved into place by a separate process.
		File song = new File(app.currentFm.getFilePath());
		// currentFm still names the downloaded song, and the file is polled for a non-zero length
		// because it may arrive after the toast.
		AppTestSupport.await(() -> song.length() > 0);

		main.findViewById(R.id.fm_download_all).performClick();
		// Robolectric only records activities started for a result, so the list activity is built
		// by hand from the recorded intent.
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		FmDownloadListActivity list = Robolectric.buildActivity(FmDownloadListActivity.class, open).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Exactly one row, since 秋叶 is the only song downloaded in this test.
		AppTestSupport.await(() -> rows.getChildCount() == 1);
		assertEquals("秋叶", ((TextView) rows.getChildAt(0).findViewById(R.id.chapter_name)).getText().toString());
		// ShadowMediaPlayer needs media info registered for a data source before it can prepare
		// that path; here it is given a duration of 40000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(40000, 0));
		rows.getChildAt(0).performClick();
		// Tapping the row records a service start carrying the extra type 0, and the same intent
		// is used to run PlayService.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(0, start.getIntExtra("type", -1));
		// Robolectric does not run started services by itself, so the service is built, created
		// and given the command here, which makes the player start.
		Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1);
		AppTestSupport.await(player::isPlaying);
		// Playing from the list also sets the list activity's result to RESULT_OK for its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		// In this list the row's chapter_play_button removes the download. The following checks
		// expect an empty list, an empty downloaded store and no file on disk.
		rows.getChildAt(0).findViewById(R.id.chapter_play_button).performClick();
		AppTestSupport.await(() -> rows.getCount() == 0);
		assertTrue(AudioCatcher.findFMMusicDescInStoreDownloaded().isEmpty());
		assertFalse(song.exists());
		// Released again so that no playback carries over into the next test.
		player.releasePlayer(false);
	}

	@Test
	public void aChannelListIsAskedForAgainAfterANetworkError() throws Exception {
		// The first request fails in each of its three tries; the next one answers.
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port; the real port is read back from getAddress()
		// below.
		HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		flaky.createContext("/", ex -> {
			byte[] body = "{\"list\":[{\"id\":\"7010\"}]}".getBytes();
			// The counter gives status 500 to requests 1, 2 and 3 and 200 from request 4 on. The
			// same one-id body is sent every time, so only the status tells success from failure.
			ex.sendResponseHeaders(requests.incrementAndGet() > 3 ? 200 : 500, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		flaky.start();
		// The saved value is restored in finally, and the server is stopped there too, even when
		// the assertion fails.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(flaky.getAddress().getPort()));
		try {
			// The id 7010 can only come from the body that the fourth request gets, so this passes
			// only if the catcher keeps asking after three failures.
			assertEquals("7010", new BaiduFMCatcherImpl().catchMusicResult(FMChannel.JM).get(0).getId());
		} finally {
			System.setProperty("http.proxyPort", port);
			flaky.stop(0);
		}
	}
}
