package replacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.AudioCatcher.Direction;
import com.melneza.booklisten.AudioSync;
import com.melneza.booklisten.AudioSync.AuthChannel;
import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.callback.MultiDownloadCallback;
import com.melneza.booklisten.lazy.LazyRankType;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.AudioTopic;
import com.melneza.booklisten.vo.SubType;
import com.melneza.booklisten.vo.UserInfo;
import com.melneza.sqlite.Predicate;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.application.ListenApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The core jobs through AudioCatcher and AudioSync, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class CoreJobsTest extends AppTestSupport {

	private static List<String> ids(List<? extends AudioResult> books) {
		List<String> ids = new ArrayList<>();
		for (AudioResult b : books) ids.add(b.getId());
		return ids;
	}

	/** Waits for the download to end and tells whether it completed. */
	private static boolean await(CountDownLatch done, boolean[] completed) throws InterruptedException {
		return done.await(30, TimeUnit.SECONDS) && completed[0];
	}

	private static MultiDownloadCallback callback(final CountDownLatch done, final boolean[] completed, final List<Integer> percents) {
		return new MultiDownloadCallback() {
			@Override
			public void progress(String id, int value) {
				percents.add(value);
			}

			@Override
			public void complete(String id) {
				completed[0] = true;
				done.countDown();
			}

			@Override
			public void failure(String id, Exception e) {
				done.countDown();
			}
		};
	}

	@Test
	public void searchAndBrowseByTypeAndSubType() throws Exception {
		assertEquals(List.of("5002", "5007"), ids(AudioCatcher.search("王朗声", 1)));
		assertTrue(AudioCatcher.search("王朗声", 2).isEmpty());
		assertTrue(AudioCatcher.search("没有这本书", 1).isEmpty());

		assertTrue(AudioCatcher.search(LargeType.YSXS, 1).isEmpty());
		SubType scifi = null;
		for (SubType s : AudioCatcher.catchSubType(LargeType.YSXS)) if (s.getId().equals("11")) scifi = s;
		assertEquals("科幻灵异", scifi.getName());
		List<AudioResult> books = AudioCatcher.search(scifi, 1);
		assertEquals(List.of("5004"), ids(books));
		assertEquals("科幻灵异", books.get(0).getTypeName());

		assertTrue(AudioCatcher.catchSubType(LargeType.GBJ).isEmpty());
		books = AudioCatcher.search(LargeType.GBJ, 1);
		assertEquals(List.of("5010"), ids(books));
		assertEquals("广播剧", books.get(0).getTypeName());
	}

	@Test
	public void recommendRanksTopicsAndTopicBooks() throws Exception {
		List<AudioResult> recommended = AudioCatcher.recommend();
		assertEquals(9, recommended.size());
		assertEquals("5001", recommended.get(0).getId());
		assertEquals("5013", recommended.get(8).getId());

		assertEquals("5001", AudioCatcher.rank(LazyRankType.XZB).get(0).getId());
		assertEquals("5006", AudioCatcher.rank(LazyRankType.SSB).get(0).getId());
		assertEquals(List.of("5002", "5003", "5004", "5005", "5007"), ids(AudioCatcher.rank(LazyRankType.NSB)));

		List<AudioTopic> topics = AudioCatcher.topic();
		assertEquals(3, topics.size());
		assertEquals("http://img.example/cover/t101_118x162.jpg", topics.get(0).getCover());
		assertEquals(List.of("5001", "5002", "5003"), ids(AudioCatcher.topicBooks(topics.get(0))));
	}

	@Test
	public void bookDetailAndChapterPagesBothWays() throws Exception {
		AudioDesc desc = AudioCatcher.catchAudioDesc(AudioCatcher.search("西游记", 1).get(0));
		assertEquals("2015-05-20", desc.getLastUpdateTime());
		assertEquals("古典名著", desc.getTypeName());
		assertEquals(45, desc.getSections());

		desc.setLastListenChapterPageNo(2);
		assertTrue(AudioCatcher.loadChapters(desc, Direction.NEXT));
		List<AudioChapter> chapters = desc.getChapters();
		assertEquals("第21回", chapters.get(0).getName());

		AudioChapter prev = AudioCatcher.prevChapter(desc, chapters.get(0));
		assertEquals("第20回", prev.getName());
		assertEquals(1, prev.getPageNo());
		AudioChapter next = AudioCatcher.nextChapter(desc, chapters.get(39));
		assertEquals("第41回", next.getName());
		assertEquals(45, chapters.size());
		assertNull(AudioCatcher.nextChapter(desc, chapters.get(44)));
	}

	@Test
	public void chapterDownloadsToAFileWithProgress() throws Exception {
		AudioDesc desc = AudioCatcher.catchAudioDesc("5008");
		AudioChapter chapter = AudioCatcher.nextChapter(desc, null);
		CountDownLatch done = new CountDownLatch(1);
		boolean[] completed = {false};
		List<Integer> percents = new ArrayList<>();
		AudioCatcher.download(chapter, callback(done, completed, percents));

		assertTrue(await(done, completed));
		assertEquals(chapter.getSize(), new File(chapter.getFilePath()).length());
		assertEquals(100, (int) percents.get(percents.size() - 1));
		assertEquals(1, AudioCatcher.findCompletedDownloadsByDesc(desc).size());
	}

	@Test
	public void fmNextSongAndItsDownload() throws Exception {
		BaiduFMMusicDesc song = AudioCatcher.nextFMMusic(FMChannel.S_GZ);
		assertEquals("开往南方的车", song.getName());
		assertEquals("http://fm.example/lrc/7005.lrc", song.getLrcLink());
		assertEquals("7006", AudioCatcher.nextFMMusic(FMChannel.S_GZ).getId());

		CountDownLatch done = new CountDownLatch(1);
		boolean[] completed = {false};
		AudioCatcher.downloadFMMusicDesc(song, callback(done, completed, new ArrayList<Integer>()));
		assertTrue(await(done, completed));
		File file = new File(song.getFilePath());
		// the finished file is moved into place by a separate process
		for (int i = 0; i < 50 && file.length() != song.getSize(); i++) Thread.sleep(100);
		assertEquals(song.getSize(), file.length());
		assertEquals("7005", AudioCatcher.findFMMusicDescInStoreDownloaded().get(0).getId());
	}

	@Test
	public void registerSyncAndLogout() throws Exception {
		String uid = UUID.randomUUID().toString();
		assertFalse(AudioSync.isLogin());
		assertTrue(AudioSync.register(AuthChannel.QQ, uid));
		AudioCatcher.saveAudioDesc(AudioCatcher.catchAudioDesc("5003"));
		assertEquals(1, AudioSync.sync());
		AudioSync.activeAdv();

		AudioSync.logout();
		assertFalse(AudioSync.isLogin());
		assertTrue(AudioCatcher.findAudioDescInStore().isEmpty());

		// a new login gets the bookshelf and the activation back from the server
		assertTrue(AudioSync.register(AuthChannel.QQ, uid));
		assertTrue(AudioSync.isActivedAdv());
		assertEquals(1, AudioSync.sync());
		assertEquals("水浒传", AudioCatcher.findAudioDescInStore().get(0).getName());

		// a book removed here since the last sync leaves the account's shelf too
		AudioCatcher.deleteAudio(AudioCatcher.findAudioDescInStore().get(0));
		assertEquals(0, AudioSync.sync());

		// an unknown token is refused with an error code, and the local count stays
		UserInfo user = AudioCatcher.template().findOne(Predicate.empty(), UserInfo.class);
		user.setToken("unknown");
		user.setBookCount(7);
		AudioCatcher.template().update(user, Predicate.empty().include("TOKEN", "BOOKCOUNT"));
		assertEquals(7, AudioSync.sync());
	}
}
