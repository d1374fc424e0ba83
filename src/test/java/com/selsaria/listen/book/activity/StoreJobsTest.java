/*
 * Drives the book store screen under Robolectric and follows each tap into the activity it starts,
 * checking what the lists show once their loads finish. The static helpers are shared by every
 * test. next reads the last intent the source activity started, checks its target class and builds
 * that activity from the same intent, so each hop reuses the intent the app itself produced. list
 * unwraps a pull-to-refresh view to its inner ListView, and row and rows count positions past the
 * header views, so index 0 is the first data row. Loads run asynchronously, so each test polls
 * with AppTestSupport.await before reading rows.
 */
package com.selsaria.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The book store's tabs, the lists they open and the search, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class StoreJobsTest extends AppTestSupport {

	/** Builds the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
		// the same start finds no intent and getComponent fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start, post-create, resume and visible, so the returned activity has
		// already begun its own loads.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The row the user taps at a position of a list under its header views. */
	static View row(ListView list, int position) {
		// On a list with headers the adapter counts the headers first, so with one header, data
		// row 0 is adapter position 1. A null convertView makes the adapter build a fresh row on
		// each call.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	static String name(View row) {
		return ((TextView) row.findViewById(R.id.name)).getText().toString();
	}

	static int rows(ListView list) {
		// getCount includes headers and footers, so a list with one header, three books and one
		// footer gives 5 - 1 - 1 = 3.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void categoryOpensItsSubTypesThenTheirBooksPageByPage() throws Exception {
		BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
		// The grid may not be in the view tree yet when setup returns, so the test polls until it
		// is.
		AppTestSupport.await(() -> store.findViewById(R.id.book_type_grid) != null);
		GridView grid = (GridView) store.findViewById(R.id.book_type_grid);
		assertEquals(17, grid.getCount());
		grid.performItemClick(null, 1, 0);
		BookSubTypeActivity subTypes = next(store, BookSubTypeActivity.class);
		assertEquals("文学名著", ((TextView) subTypes.findViewById(R.id.header_title)).getText().toString());
		ListView grid2 = list(subTypes, R.id.list);
		AppTestSupport.await(() -> rows(grid2) == 2);
		View first = row(grid2, 0);
		assertEquals("古典名著", ((TextView) first.findViewById(R.id.left_type_name)).getText().toString());
		// Each row has a left type with its own container view, and that container, not the row,
		// takes the tap that opens the type's books.
		first.findViewById(R.id.left_type_container).performClick();
		AudioListActivity books = next(subTypes, AudioListActivity.class);
		ListView list = list(books, R.id.listView);
		AppTestSupport.await(() -> rows(list) == 3);
		// Selecting the last position scrolls to the end, which asks for another page; with none
		// left the screen shows the end-of-list toast and the count stays at 3.
		list.setSelection(list.getCount() - 1);
		AppTestSupport.await(() -> "亲，没有更多了哦！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, rows(list));
		assertEquals("西游记", name(row(list, 0)));
		// The store is still alive behind the screens it opened, so its grid can be tapped again;
		// cell 13 opens a book list directly, with no sub-type screen in between.
		grid.performItemClick(null, 13, 0);
		AudioListActivity drama = next(store, AudioListActivity.class);
		AppTestSupport.await(() -> rows(list(drama, R.id.listView)) == 1);
		assertEquals("夜航电台", name(row(list(drama, R.id.listView), 0)));
		// The FM button closes the store with RESULT_OK instead of starting another activity.
		store.findViewById(R.id.book_type_fm).performClick();
		assertTrue(store.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
	}

	@Test
	public void recommendedBooksShowThreeARowAndOpenTheirDetail() throws Exception {
		BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
		// Recommended books come three to a row, so rows counts rows of cells rather than books.
		ListView list = list(store, R.id.listview);
		AppTestSupport.await(() -> rows(list) == 3);
		View cell = row(list, 0).findViewById(R.id.recommend_item1);
		assertEquals("西游记", ((TextView) cell.findViewById(R.id.recommend_name)).getText().toString());
		cell.performClick();
		// The detail screen is not built here; only the serialized audio extra in its intent is
		// checked.
		Intent detail = shadowOf(store).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", ((AudioResult) detail.getSerializableExtra("audio")).getId());
	}

	@Test
	public void rankButtonOpensThatRankList() throws Exception {
		BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
		store.findViewById(R.id.rank_download).performClick();
		RankResultActivity rank = next(store, RankResultActivity.class);
		assertEquals("下载排行榜", ((TextView) rank.findViewById(R.id.back)).getText().toString());
		ListView list = list(rank, R.id.listView);
		AppTestSupport.await(() -> rows(list) == 10);
		assertEquals("西游记", name(row(list, 0)));
		assertEquals("青云剑歌", name(row(list, 3)));
	}

	@Test
	public void topicOpensItsBooks() throws Exception {
		BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
		ListView topics = list(store, R.id.book_topic_list);
		AppTestSupport.await(() -> rows(topics) == 3);
		// The topics are matched by name rather than by position; if no row matches, topic stays
		// null and the click below throws.
		View topic = null;
		for (int i = 0; i < 3; i++) {
			View r = row(topics, i);
			if ("四大名著听不停".equals(((TextView) r.findViewById(R.id.book_topic_name)).getText().toString())) topic = r;
		}
		topic.performClick();
		TopicResultActivity books = next(store, TopicResultActivity.class);
		assertEquals("四大名著听不停", ((TextView) books.findViewById(R.id.back)).getText().toString());
		ListView list = list(books, R.id.listView);
		AppTestSupport.await(() -> rows(list) == 3);
		assertEquals("水浒传", name(row(list, 2)));
	}

	@Test
	public void searchPagesThenClearsForANewKeyword() throws Exception {
		BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
		store.findViewById(R.id.search_img).performClick();
		SearchActivity search = next(store, SearchActivity.class);
		EditText input = (EditText) search.findViewById(R.id.input);
		input.setText("声");
		// The search runs on the button tap, not while typing.
		search.findViewById(R.id.search).performClick();
		ListView list = list(search, R.id.result_list);
		AppTestSupport.await(() -> rows(list) == 4);
		assertEquals("大唐烽烟", name(row(list, 2)));
		// As with the book list, scrolling to the end asks for a page that isn't there, so the
		// count stays at 4.
		list.setSelection(list.getCount() - 1);
		AppTestSupport.await(() -> "亲，没有更多了哦！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, rows(list));
		search.findViewById(R.id.clearbykey).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.result_list).getVisibility());
		// action2 starts a new search on its own; its single result replaces the four earlier rows
		// rather than adding to them, and the result list becomes visible again.
		search.findViewById(R.id.action2).performClick();
		AppTestSupport.await(() -> rows(list) == 1);
		assertEquals("单口相声精选", name(row(list, 0)));
		assertEquals(View.VISIBLE, search.findViewById(R.id.result_list).getVisibility());
	}
}
