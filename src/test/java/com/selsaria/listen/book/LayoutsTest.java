/*
 * Runs one parameterized test per layout row. layouts() builds the rows, the runner hands each row
 * to the constructor, and the single test inflates that layout into a fresh FrameLayout and walks
 * its key and type pairs. The pairs are flat: even positions hold a key and odd positions hold the
 * expected Class, so an odd-length array throws an index error on its last key.
 */
package com.selsaria.listen.book;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selsaria.listen.book.play.ActionBarPlayView;
import com.selsaria.listen.book.play.LyricView;
import com.selsaria.listen.book.view.AutoLoadListView;

import com.selsaria.listen.book.view.EmptyView;
import com.selsaria.listen.book.view.FragmentLoadView;
import com.selsaria.listen.book.view.LimitViewPager;
import com.selsaria.listen.book.view.ProgressWheel;
import com.selsaria.listen.book.view.indicator.TabPageIndicator;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshButtomListView;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

/**
 * Each layout that the code inflates holds every id that the code looks up in it, as the type the
 * code casts it to. A key is an id, 0 for the layout's root, or an id path {outer, inner} for a
 * view that the code looks up inside another. A Drawable type is checked against the ImageView's
 * drawable. Notification layouts are inflated the way RemoteViews inflates them.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsTest {

	/**
	 * The pattern {0} labels each case with the row's first element, the layout name.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> layouts() {
		// Short aliases for the most common expected types keep the rows readable; any other Class
		// can still appear directly in a row.
		Class<?> v = View.class, tv = TextView.class, iv = ImageView.class, ib = ImageButton.class, b = Button.class;
		// A key may repeat in a row to check two things about one view: play_button in
		// actionbar_play_view is checked once as an ImageView and once for its drawable. A 0 key
		// checks the root, so fm_channel_item's root must be a RelativeLayout.
		return Arrays.asList(
				row("main_layout", R.layout.main_layout, false, R.id.drawer_layout, DrawerLayout.class, R.id.left_drawer, v,
						R.id.frame_container, FrameLayout.class, R.id.avatar_img, iv, R.id.set_read, v, R.id.download, v,
						R.id.more_set, v, R.id.sync_shelf, v, R.id.timer_stop, v, R.id.book_store, v),
				row("main_actionbar_header", R.layout.main_actionbar_header, false, R.id.main_fm_tab, tv,
						R.id.main_shelf_tab, tv, R.id.header_left_layout, v),
				row("detail_top_more", R.layout.detail_top_more, false, R.id.timer_stop_view, v, R.id.download_set_view, v,
						R.id.download_play_view, v),
				row("detail_alert_storage", R.layout.detail_alert_storage, false, R.id.edit_chapter, EditText.class,
						R.id.storage_text, EditText.class, R.id.hint_view, tv, R.id.add_record_view, v),
				row("sub_type_grid_item", R.layout.sub_type_grid_item, false, R.id.left_type_icon, iv, R.id.right_type_icon, iv,
						R.id.left_type_name, tv, R.id.right_type_name, tv, R.id.left_type_container, v,
						R.id.right_type_container, v),
				row("item_audio_list", R.layout.item_audio_list, false, R.id.cover, iv, R.id.name, tv, R.id.announcer, tv,
						R.id.sections, tv, R.id.hot, tv, R.id.state, tv),
				row("more_drawer_layout", R.layout.more_drawer_layout, false, R.id.back, v, R.id.checkupdate, v,
						R.id.disclaimer, v, R.id.fadeback, v, R.id.grade, v, R.id.recommendapp, v, R.id.share, v,
						R.id.version, tv, R.id.tittle, iv, R.id.root, v),
				row("setup_read_layout", R.layout.setup_read_layout, false, R.id.paly_notify_swicth, ib,
						R.id.auto_play_swicth, ib, R.id.loop_swicth, ib, R.id.sleep_coolest, ib, R.id.back, v,
						R.id.stop_time, v),
				row("timestop_drawer_layout", R.layout.timestop_drawer_layout, false, R.id.back, v,
						new int[] {R.id.option_10, R.id.checked}, v, new int[] {R.id.option_20, R.id.checked}, v,
						new int[] {R.id.option_30, R.id.checked}, v, new int[] {R.id.option_60, R.id.checked}, v,
						new int[] {R.id.option_90, R.id.checked}, v, R.id.remaining, tv, R.id.option_panel, v,
						R.id.swift, ib),
				row("disclaimer_activity", R.layout.disclaimer_activity, false, R.id.header_title, v),
				row("chapter_item", R.layout.chapter_item, false, R.id.chapter_name, tv, R.id.chapter_play_button, ib,
						R.id.chapter_size, tv),
				row("fm_download_item", R.layout.fm_download_item, false, R.id.chapter_name, tv, R.id.chapter_size, tv,
						R.id.chapter_play_button, ib, R.id.am_download_divider, iv),
				row("rec_app_item", R.layout.rec_app_item, false, R.id.rec_app_cover, iv),
				row("fragment_rank", R.layout.fragment_rank, false, R.id.rank_rec, v, R.id.rank_good, v, R.id.rank_hot, v,
						R.id.rank_download, v, R.id.rank_girl, v, R.id.rank_boy, v),
				row("actionbar_play_view", R.layout.actionbar_play_view, false, R.id.play_button, iv, R.id.play_button,
						AnimationDrawable.class),
				row("fragment_float_play_view", R.layout.fragment_float_play_view, false, R.id.ib_play, ib,
						R.id.ib_rotate, ib, R.id.iv_float_play_icon, iv, R.id.tv_float_play_text, tv,
						R.id.float_play_view_title, tv, R.id.pb_progress, ProgressBar.class, R.id.float_play_view_linear, v),
				row("view_notification", R.layout.view_notification, true, R.id.notify_title, tv, R.id.notify_progress, tv,
						R.id.notif_play_icon, iv, R.id.notify_play_toggle, iv, R.id.notify_forward, iv,
						R.id.notify_close, iv),
				row("dialog_update", R.layout.dialog_update, false, R.id.tv_update_version, tv, R.id.tv_update_size, tv,
						R.id.tv_update_log, tv, R.id.tv_update_cancel, tv, R.id.tv_update_ok, tv),
				row("dialog_three_button", R.layout.dialog_three_button, false, R.id.first_btn, b, R.id.second_btn, b,
						R.id.third_btn, b, R.id.first_line, v, R.id.second_line, v, R.id.third_line, v),
				row("dialog_two_button", R.layout.dialog_two_button, false, R.id.text_content, tv, R.id.confirm_btn, b,
						R.id.cancel_btn, b),
				row("dialog_one_button", R.layout.dialog_one_button, false, R.id.text_content, tv, R.id.confirm_btn, b),
				row("dialog_choice", R.layout.dialog_choice, false, R.id.confirm_btn, b, R.id.cancel_btn, b, R.id.work, b),
				row("chapter_list_item", R.layout.chapter_list_item, false, R.id.chapter_name, tv, R.id.chapter_time, tv,
						R.id.chapter_download, ib),
				row("recommend_grid_item", R.layout.recommend_grid_item, false,
						new int[] {R.id.recommend_item1, R.id.recommend_icon}, iv,
						new int[] {R.id.recommend_item2, R.id.recommend_name}, tv,
						new int[] {R.id.recommend_item3, R.id.recommend_type}, tv,
						new int[] {R.id.recommend_item3, R.id.book_comment}, tv),
				row("book_shelf_item", R.layout.book_shelf_item, false, R.id.book_wall_item_cover, iv,
						R.id.book_wall_item_top_label, iv, R.id.book_shelf_item_state, iv, R.id.book_shelf_item_name, tv,
						R.id.book_shelf_item_announcer, tv, R.id.book_shelf_item_last_read, tv),
				row("book_topic_item", R.layout.book_topic_item, false, R.id.book_shelf_icon, iv, R.id.book_topic_name, tv,
						R.id.book_topic_info, tv),
				row("download_complete_item", R.layout.download_complete_item, false, R.id.download_compelet_icon, iv,
						R.id.download_compelet_name, tv, R.id.download_compelet_count, tv, R.id.audio_delete, ib),
				row("activity_book_detail", R.layout.activity_book_detail, false, R.id.book_progress_bar, SeekBar.class,
						R.id.book_image_view, tv, R.id.current_time_view, tv, R.id.total_time_view, tv, R.id.play_button, ib,
						R.id.next_button, ib, R.id.prev_button, ib, R.id.disc_button, ib, R.id.store_view_pager,
						LimitViewPager.class, R.id.store_indicator, TabPageIndicator.class, R.id.playing_layout, v,
						R.id.paly_idle_layout, v, R.id.banner_container, ViewGroup.class, R.id.top_more_view, v,
						R.id.top_download_view, v, R.id.play_book_view, v, R.id.button_float_left, ib,
						R.id.book_chapter_float_cover, iv, R.id.layout_left_badge, v, R.id.button_left_badge, tv),
				row("search_drawer_layout", R.layout.search_drawer_layout, false, R.id.emptyView, v, R.id.input,
						EditText.class, R.id.clearbykey, ib, R.id.header_left, ib, R.id.result_list,
						PullToRefreshButtomListView.class, R.id.search, b, R.id.clear_result, b,
						new int[] {R.id.action0, R.id.text}, tv, new int[] {R.id.action1, R.id.text}, tv,
						new int[] {R.id.action2, R.id.text}, tv, new int[] {R.id.action3, R.id.text}, tv,
						new int[] {R.id.action4, R.id.text}, tv, new int[] {R.id.action5, R.id.text}, tv,
						new int[] {R.id.action6, R.id.text}, tv, new int[] {R.id.action7, R.id.text}, tv,
						new int[] {R.id.action8, R.id.text}, tv, new int[] {R.id.action9, R.id.text}, tv, R.id.back, v,
						R.id.banner_ll, LinearLayout.class),
				row("fragment_chapter", R.layout.fragment_chapter, false, R.id.load_view, FragmentLoadView.class,
						R.id.listview, AutoLoadListView.class, R.id.empty_view, EmptyView.class),
				row("fragment_detail", R.layout.fragment_detail, false, R.id.load_view, FragmentLoadView.class,
						R.id.book_cover, iv, R.id.book_name, tv, R.id.book_announcer, tv, R.id.book_author, tv,
						R.id.book_sections, tv, R.id.book_time, tv, R.id.book_desc, tv, R.id.book_state, tv, R.id.book_store, b,
						R.id.book_download, b, R.id.button_close_wifi, ib, R.id.star1, iv, R.id.star2, iv, R.id.star3, iv,
						R.id.star4, iv),
				row("fragment_rec", R.layout.fragment_rec, false, R.id.listview, PullToRefreshListView.class),
				row("downloading_item", R.layout.downloading_item, false, R.id.chapter_name, tv, R.id.chapter_time, tv,
						R.id.chapter_download_info, tv, R.id.chapter_delete, ib, R.id.chapter_download, ib,
						R.id.chapter_wait, ib, R.id.chapter_erro, ib, R.id.chapter_pause, ProgressWheel.class,
						R.id.chapter_pause_layout, v),
				row("fm_channel_item", R.layout.fm_channel_item, false, 0, RelativeLayout.class, R.id.fm_channel_name, tv,
						R.id.fm_channel_index, iv),
				row("fm_channel_section", R.layout.fm_channel_section, false, 0, LinearLayout.class,
						R.id.fm_channel_select, tv),
				row("fm_download_notification", R.layout.fm_download_notification, true,
						R.id.fm_notification_chapter_name, tv, R.id.pb, ProgressBar.class, R.id.down_tx, tv),
				row("activity_audio_list", R.layout.activity_audio_list, false, R.id.title, tv, R.id.listView,
						PullToRefreshButtomListView.class, R.id.playView, ActionBarPlayView.class, R.id.layoutBanner,
						LinearLayout.class),
				row("book_store_activity", R.layout.book_store_activity, false, R.id.viewpager, LimitViewPager.class,
						R.id.indicator, TabPageIndicator.class, R.id.play_img, ActionBarPlayView.class, R.id.ad,
						LinearLayout.class, R.id.header_title, v, R.id.search_img, v),
				row("book_sub_type_activity", R.layout.book_sub_type_activity, false, R.id.header_title, tv, R.id.list,
						PullToRefreshListView.class, R.id.play_img, ActionBarPlayView.class, R.id.ad, LinearLayout.class),
				row("topic_list_layout", R.layout.topic_list_layout, false, R.id.back, tv, R.id.listView,
						PullToRefreshListView.class, R.id.header_right, ActionBarPlayView.class, R.id.backgroup_ad,
						LinearLayout.class),
				row("fm_play_fragment", R.layout.fm_play_fragment, false, R.id.fm_song_cover, iv, R.id.fm_loading_button, ib,
						R.id.fm_play_panel, v, R.id.fm_play_button, ib, R.id.fm_prev_button, ib, R.id.fm_disc_button, ib,
						R.id.play_panel_query, SeekBar.class, R.id.fm_download_all, ib, R.id.fm_download_button, ib,
						R.id.fm_song_title, tv, R.id.fm_song_artist, tv, R.id.fs_channel_label, tv, R.id.play_total_time, tv,
						R.id.play_current_time, tv, R.id.fm_song_lyric, LyricView.class));
	}

	/**
	 * The varargs arrive as one Object[] and are packed as a single element, so each row holds
	 * exactly the four constructor arguments instead of the pairs spread out.
	 */
	private static Object[] row(String name, int layout, boolean remote, Object... idsAndTypes) {
		return new Object[] {name, layout, remote, idsAndTypes};
	}

	private final int layout;
	/**
	 * When true, the layout is inflated through RemoteViews, as a notification would be, instead
	 * of through LayoutInflater.
	 */
	private final boolean remote;
	/**
	 * Alternating keys and expected types, in the order row received them.
	 */
	private final Object[] idsAndTypes;

	/**
	 * name is needed to match the row shape but is used only by the runner's name pattern, so it
	 * is not stored.
	 */
	public LayoutsTest(String name, int layout, boolean remote, Object[] idsAndTypes) {
		this.layout = layout;
		this.remote = remote;
		this.idsAndTypes = idsAndTypes;
	}

	@Test
	public void inflatesWithEveryLookedUpIdOfItsType() {
		// The themed context lets views that read theme attributes during inflation resolve them
		// from AppTheme.
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		// The FrameLayout supplies layout params for the inflated root; both branches leave that
		// root as the parent's child 0.
		ViewGroup parent = new FrameLayout(context);
		if (remote) {
			// apply inflates the layout without attaching it, so the result is added by hand to
			// match the LayoutInflater branch.
			parent.addView(new RemoteViews(context.getPackageName(), layout).apply(context, parent));
		} else {
			// With attachToRoot true, the inflated root is added to parent as child 0.
			LayoutInflater.from(context).inflate(layout, parent, true);
		}
		// Each round consumes one key and its type. The view is reset to the root for every pair,
		// so each path starts from the top.
		for (int i = 0; i < idsAndTypes.length; i += 2) {
			// A bare id arrives boxed as an Integer and becomes a one-element path. An int[] is
			// used as it is, so {option_10, checked} finds checked inside the option_10 view.
			int[] path = idsAndTypes[i] instanceof int[] ? (int[]) idsAndTypes[i] : new int[] {(Integer) idsAndTypes[i]};
			Class<?> type = (Class<?>) idsAndTypes[i + 1];
			View view = parent.getChildAt(0);
			for (int id : path) {
				// Key 0 keeps the current view, so a path of {0} checks the root itself. Any other
				// id searches the current view's subtree, which includes the view itself.
				view = id == 0 ? view : view.findViewById(id);
				// Asserting after every step stops a null from reaching the next findViewById, and
				// the message names the whole path.
				assertNotNull("no view " + Arrays.toString(path), view);
			}
			// For a Drawable type, the view must be an ImageView or the cast throws. The drawable
			// is checked instead of the view, for example AnimationDrawable for play_button.
			Object found = Drawable.class.isAssignableFrom(type) ? ((ImageView) view).getDrawable() : view;
			// isInstance accepts subclasses, so v (View) proves only that the id exists, while a
			// widget class proves that a cast to that class succeeds.
			assertTrue(Arrays.toString(path) + ": " + found + " is not a " + type.getSimpleName(), type.isInstance(found));
		}
	}
}
