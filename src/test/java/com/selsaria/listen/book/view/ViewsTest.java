/*
 * Exercises the app's custom list and tab views under Robolectric by feeding them touch events and
 * adapter changes. The drag helper sends a down event at one y and the rest at another. The layout
 * helper runs pending main-looper work, which is where layout and data-change handling take place.
 * Each list test sets its view as the activity's content so that it is attached and can be
 * measured. The pinned-adapter test checks the flat position arithmetic without any view on
 * screen.
 */
package com.selsaria.listen.book.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsaria.listen.book.view.indicator.TabPageIndicator;
import com.selsaria.listen.book.view.pinnedlistview.PinnedBaseAdapter;
import com.selsaria.listen.book.view.pullrefresh.PullLoadListener;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshButtomListView;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/**
	 * JUnit makes a new instance for every test, so each test gets its own activity and its own
	 * three-row adapter.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ArrayAdapter<String> rows = new ArrayAdapter<String>(activity,
			android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" });

	/**
	 * The gesture is DOWN at fromY and then two MOVEs and an UP, all at toY with x fixed at 10.
	 * The whole distance toY - fromY is therefore covered by the first move.
	 */
	private static void drag(View view, float fromY, float toY) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int action : actions) {
			// Only the y of the DOWN differs; event times are all 0.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0));
		}
	}

	private static void layout() {
		// Layout passes and adapter-change handling are queued on the main looper, so they run
		// only when it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullListRefreshesWhenSetOrPulledFarEnoughAndStopsOnComplete() {
		PullToRefreshListView view = new PullToRefreshListView(activity, null);
		activity.setContentView(view);
		view.setAdapter(rows);
		List<Object> refreshed = new ArrayList<Object>();
		// The listener is handed the view itself, which is why the list recorded is compared with
		// a list holding just the view.
		view.setOnRefreshListener(refreshed::add);
		// setRefreshing calls the listener at once, before returning, and leaves the view
		// refreshing until onRefreshComplete.
		view.setRefreshing();
		assertEquals(List.of(view), refreshed);
		assertTrue(view.isRefreshing());
		view.onRefreshComplete();
		assertFalse(view.isRefreshing());

		layout();
		// A 40 px pull (100 to 140) stays below the refresh distance, so the count stays at 1.
		drag(view, 100, 140);
		assertEquals(1, refreshed.size());
		// A 350 px pull (100 to 450) passes the distance, so the count reaches 2 and the view is
		// refreshing again.
		drag(view, 100, 450);
		assertEquals(2, refreshed.size());
		assertTrue(view.isRefreshing());
	}

	@Test
	public void buttomListLoadsMoreAtItsEndWhileItCanOneLoadAtATime() {
		PullToRefreshButtomListView view = new PullToRefreshButtomListView(activity, null);
		activity.setContentView(view);
		int[] calls = new int[2];
		view.setOnRefreshLoadListener(new PullLoadListener() {
			public void onRefresh() {
				calls[0]++;
			}

			public void onLoadMore() {
				calls[1]++;
			}
		});
		// With loading more turned off, laying out the list with its adapter calls no onLoadMore.
		view.setCanLoadMore(false);
		view.setAdapter(rows);
		layout();
		assertEquals(0, calls[1]);
		// Once enabled, a data change followed by a layout with the end in view calls onLoadMore
		// once.
		view.setCanLoadMore(true);
		rows.notifyDataSetChanged();
		layout();
		assertEquals(1, calls[1]);
		// A second change before onLoadComplete gives no second call, so only one load runs at a
		// time.
		rows.notifyDataSetChanged();
		layout();
		assertEquals(1, calls[1]);
		// onLoadComplete ends the load. setRefreshing then calls onRefresh once and marks the view
		// as refreshing.
		view.onLoadComplete();
		view.setCanLoadMore(false);
		view.setRefreshing();
		assertEquals(1, calls[0]);
		assertTrue(view.isRefreshing());
		// onLoadComplete also ends a refresh, not only a load.
		view.onLoadComplete();
		assertFalse(view.isRefreshing());
		// The test expects a second onLoadMore here even though setCanLoadMore(false) was the last
		// call made to that setting.
		rows.notifyDataSetChanged();
		layout();
		assertEquals(2, calls[1]);
	}

	@Test
	public void autoLoadListCallsTopWhenPulledAndBottomAtItsEndButNotWhileLoading() {
		AutoLoadListView list = new AutoLoadListView(activity, null);
		activity.setContentView(list);
		list.setAdapter(rows);
		layout();
		List<String> calls = new ArrayList<String>();
		// The top listener starts loading itself, so the list is in its loading state during the
		// next drag.
		list.setOnTopListener(l -> {
			calls.add("top");
			list.startLoading();
		});
		list.setOnBottomListener(l -> calls.add("bottom"));
		// Dragging 200 px down from the top calls the top listener.
		drag(list, 100, 300);
		// Dragging up to the end while loading calls nothing, so only "top" is recorded.
		drag(list, 300, 100);
		assertEquals(List.of("top"), calls);
		// After onRefreshComplete ends the loading, the same upward drag calls the bottom
		// listener.
		list.onRefreshComplete();
		drag(list, 300, 100);
		assertEquals(List.of("top", "bottom"), calls);
	}

	@Test
	public void pinnedAdapterMapsFlatPositionsToSectionsAndItems() {
		// Each section takes one header row plus its items, so sizes 2, 0 and 1 give 3 + 1 + 2 = 6
		// flat positions. Positions 0, 3 and 4 are headers, 1 and 2 are items of section 0, and 5
		// is item 0 of section 2.
		final int[] sizes = { 2, 0, 1 };
		PinnedBaseAdapter adapter = new PinnedBaseAdapter() {
			public int getSectionCount() {
				return sizes.length;
			}

			public int getCountForSection(int section) {
				return sizes[section];
			}

			public Object getItem(int section, int position) {
				return section + ":" + position;
			}

			public long getItemId(int section, int position) {
				return 0;
			}

			public View getItemView(int section, int position, View convertView, ViewGroup parent) {
				return null;
			}

			public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
				TextView header = new TextView(activity);
				header.setText("H" + section);
				return header;
			}
		};
		assertEquals(6, adapter.getCount());
		// getItem gives null at header positions and "section:position" at item positions.
		String[] items = { null, "0:0", "0:1", null, null, "2:0" };
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], adapter.getItem(i));
		}
		// Position 4 is the header of section 2, since the empty section 1 uses only position 3.
		assertEquals(2, adapter.getSectionForPosition(4));
		// getView at a header position returns the section's header view, here section 1's, even
		// though that section has no items.
		assertEquals("H1", ((TextView) adapter.getView(3, null, null)).getText().toString());
	}

	@Test
	public void tabIndicatorTitlesTabsFromTheAdapterSwitchesPagesAndReportsThem() {
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 3;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public CharSequence getPageTitle(int position) {
				return "T" + position;
			}
		});
		TabPageIndicator indicator = new TabPageIndicator(activity, null);
		// setViewPager adds one tab per page, titled from the adapter's getPageTitle.
		indicator.setViewPager(pager);
		List<Integer> selected = new ArrayList<Integer>();
		// The listener is set on the indicator, which passes page selections on to it.
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		// The indicator's first child holds the tabs in page order, so child 2 is the third tab.
		TextView tab = (TextView) ((ViewGroup) indicator.getChildAt(0)).getChildAt(2);
		assertEquals("T2", tab.getText().toString());
		// Clicking a tab moves the pager to that page and reports the selection exactly once.
		tab.performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(List.of(2), selected);
	}
}
