/*
 * Drives book detail screens reached the way a user reaches them: the store, then the download
 * rank, then its first row. It reuses StoreJobsTest's helpers to follow started activities and
 * read list rows. The chapter test pages through a 45-chapter book served 20 chapters at a time,
 * where the list count is always one more than the number of chapters loaded.
 */
package com.selsaria.listen.book.activity;

import static com.selsaria.listen.book.activity.StoreJobsTest.next;
import static com.selsaria.listen.book.activity.StoreJobsTest.row;
import static com.selsaria.listen.book.activity.StoreJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.ListenApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A book's detail opened from a list, its shelf button and its chapter pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class BookDetailJobsTest extends AppTestSupport {

	/** Opens the first book of the download rank, as a user does from the store. */
	static BookDetailActivity openFirstRankedBook() throws Exception {
		BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
		store.findViewById(R.id.rank_download).performClick();
		RankResultActivity rank = next(store, RankResultActivity.class);
		ListView list = StoreJobsTest.list(rank, R.id.listView);
		// The rank list fills from the server asynchronously, so the click waits until a first row
		// exists.
		AppTestSupport.await(() -> rows(list) > 0);
		row(list, 0).performClick();
		return next(rank, BookDetailActivity.class);
	}

	static String text(BookDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	static boolean stored(String id) {
		// Reads the stored shelf on every call, so it reflects what the shelf button just changed.
		return AudioCatcher.findAudioDescInStore().stream().anyMatch(d -> d.getId().equals(id));
	}

	@Test
	public void detailShowsTheBookAndItsButtonPutsItOnTheShelfAndTakesItOff() throws Exception {
		BookDetailActivity detail = openFirstRankedBook();
		// The book's name appearing shows that the detail has loaded, so the fields below can be
		// read.
		AppTestSupport.await(() -> "西游记".equals(text(detail, R.id.book_name)));
		assertEquals("作者：吴承恩", text(detail, R.id.book_author));
		assertEquals("集数：45集", text(detail, R.id.book_sections));
		assertEquals("完结", text(detail, R.id.book_state));
		assertEquals("加入书架", text(detail, R.id.book_store));
		detail.findViewById(R.id.book_store).performClick();
		// The toast and button text are asserted without await, right after the click.
		assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
		assertEquals("移出书架", text(detail, R.id.book_store));
		assertTrue(stored("5001"));
		detail.findViewById(R.id.book_store).performClick();
		assertEquals("移出成功", ShadowToast.getTextOfLatestToast());
		assertEquals("加入书架", text(detail, R.id.book_store));
		assertFalse(stored("5001"));
	}

	/** A drag on the list: down at one height, up at another. */
	static void drag(ListView list, float fromY, float toY) {
		// All three events share one down time, as events of one gesture must, and they are spaced
		// 10 ms apart.
		long t = SystemClock.uptimeMillis();
		// The horizontal middle keeps the touch inside the list.
		float x = list.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, toY, 0));
	}

	static String chapter(ListView list, int position) {
		// Builds a fresh row from the adapter instead of reading a child view, so rows scrolled
		// off screen can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.chapter_name)).getText().toString();
	}

	@Test
	public void chapterListPagesUpAndDownFromTheLastListenedPage() throws Exception {
		// The book is on the shelf, last listened on its second page of chapters.
		AudioDesc listened = new AudioDesc();
		listened.setId("5001");
		listened.setName("西游记");
		// With 20 chapters a page, page 2 holds chapters 21 to 40, which the first assertion below
		// confirms.
		listened.setLastListenChapterPageNo(2);
		AudioCatcher.saveAudioDesc(listened);
		BookDetailActivity detail = openFirstRankedBook();
		ListView list = (ListView) detail.findViewById(R.id.listview);
		// 21 rows means the 20 chapters of page 2 plus the extra row.
		AppTestSupport.await(() -> list.getCount() == 21);
		assertEquals("第21回", chapter(list, 0));
		// Dragging down from 100 to 300 at the top asks for the previous page.
		drag(list, 100, 300);
		AppTestSupport.await(() -> list.getCount() == 41);
		assertEquals("第1回", chapter(list, 0));
		// The 20 new chapters are inserted above, and the list keeps the chapter that was on top,
		// which is now at position 20.
		assertEquals(20, list.getFirstVisiblePosition());
		// Position 39 is the last of the 40 chapters now loaded; the wait lets the list settle at
		// its bottom.
		list.setSelection(39);
		AppTestSupport.await(() -> !list.canScrollList(1));
		// Dragging up from 300 to 100 at the bottom asks for the next page.
		drag(list, 300, 100);
		// A frame measured as the next page starts loading and laid out once the loader has added it.
		list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
		List<AudioChapter> loaded = detail.chapterFragment.getAudioDesc().getChapters();
		// Polls the loaded chapters for up to about 2 seconds (200 × 10 ms) until the last 5 of
		// the 45 arrive. There is no assertion here; the await below decides.
		for (int i = 0; i < 200 && loaded.size() < 45; i++) Thread.sleep(10);
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// 46 rows means all 45 chapters plus the extra row, so the last chapter is at position 44.
		AppTestSupport.await(() -> list.getCount() == 46);
		assertEquals("第45回", chapter(list, 44));
	}
}
