/*
 * Inserts chapters in every download status straight into the database, opens the download screen
 * and checks the downloading list row by row. Completed chapters stay off this list, so five
 * inserts give four rows. The row helper checks both the status text and that exactly one of the
 * four controls is visible, since each status shows a single control and hides the rest. Taps and
 * local broadcasts then change statuses, and each change is checked in the row and, for the pause,
 * in the database as well.
 */
package com.selsaria.listen.book.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioChapter.DLStatus;
import com.melneza.sqlite.Predicate;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.DownloadActivity;
import com.selsaria.listen.book.application.ListenApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The downloading tab of the download screen: each chapter status with its controls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class DownloadingFragmentTest {

	/**
	 * Every control a row can show; row expects the given one to be VISIBLE and all the others
	 * GONE.
	 */
	private static final int[] CONTROLS = { R.id.chapter_wait, R.id.chapter_pause_layout, R.id.chapter_erro,
			R.id.chapter_download };

	@After
	public void close() {
		AudioCatcher.closeDatabase();
	}

	private static AudioChapter chapter(String id, DLStatus status) {
		// The id is also passed to the constructor as an integer through Integer.parseInt, so ids
		// must be numeric.
		AudioChapter chapter = new AudioChapter(id, "第" + id + "集", "http://files.example/audio/7/" + id + ".mp3",
				1, Integer.parseInt(id), 0, 0, null);
		chapter.setAudioId("7");
		chapter.setSize(2048);
		chapter.setStatus(status);
		return chapter;
	}

	private static View row(ListView list, int position, String status, int control) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(status, ((TextView) row.findViewById(R.id.chapter_download_info)).getText().toString());
		for (int id : CONTROLS) {
			assertEquals(id == control ? View.VISIBLE : View.GONE, row.findViewById(id).getVisibility());
		}
		return row;
	}

	@Test
	public void eachStatusShowsItsControlsAndFollowsTapsAndBroadcasts() throws Exception {
		// A file on disk gives the downloading chapter a partial file of 512 bytes, a quarter of
		// its 2048-byte size.
		File part = File.createTempFile("chapter", ".mp3");
		Files.write(part.toPath(), new byte[512]);
		AudioChapter downloading = chapter("2", DLStatus.DOWNLOADING);
		downloading.setFilePath(part.getPath());
		for (AudioChapter chapter : new AudioChapter[] { chapter("1", DLStatus.WAITING), downloading,
				chapter("3", DLStatus.SUSPENDED), chapter("4", DLStatus.ERROR), chapter("5", DLStatus.COMPLETED) }) {
			AudioCatcher.template().insert(chapter);
		}

		Activity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		// Idling lets the list load from the database before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.downloading_list);
		assertEquals(4, list.getAdapter().getCount());
		View waiting = row(list, 0, "等待下载", R.id.chapter_wait);
		row(list, 1, "正在下载", R.id.chapter_pause_layout);
		// A paused row shows chapter_erro and a failed row shows chapter_download.
		row(list, 2, "已暂停", R.id.chapter_erro);
		row(list, 3, "下载失败", R.id.chapter_download);

		// Tapping the wait control pauses the waiting chapter, so row 0 turns into a paused row.
		waiting.findViewById(R.id.chapter_wait).performClick();
		row(list, 0, "已暂停", R.id.chapter_erro);
		// a progress event already on its way when the user paused leaves the row paused
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("broad_cast_download_progress")
				.putExtra("chapter_id", "1").putExtra("chapter_progress", 40));
		shadowOf(Looper.getMainLooper()).idle();
		row(list, 0, "已暂停", R.id.chapter_erro);
		// The pause is written to the database, and the late progress event did not overwrite it.
		assertEquals(DLStatus.SUSPENDED, AudioCatcher.template()
				.findOne(Predicate.where("ID").eq("1"), AudioChapter.class).getStatus());

		// A failure for chapter 3 and a start for chapter 4 swap the states of rows 2 and 3: row 2
		// turns failed and row 3 turns downloading.
		LocalBroadcastManager.getInstance(activity)
				.sendBroadcast(new Intent("broad_cast_download_failure").putExtra("chapter_id", "3"));
		LocalBroadcastManager.getInstance(activity)
				.sendBroadcast(new Intent("broad_cast_download_begin").putExtra("chapter_id", "4"));
		shadowOf(Looper.getMainLooper()).idle();
		row(list, 2, "下载失败", R.id.chapter_download);
		row(list, 3, "正在下载", R.id.chapter_pause_layout);
	}
}
