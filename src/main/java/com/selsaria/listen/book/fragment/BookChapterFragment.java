/*
 * Shows a book's chapter list and keeps it in step with what is playing. The book arrives as an
 * AudioDesc or, if none was given, as an AudioResult that the repository first resolves into a
 * description through DescCallbackListener. If this book is the one ListenApplication is playing,
 * its global current chapter is used; otherwise loading starts from the last chapter listened to.
 * Paging at the top and bottom of the list, onResume and the next-audio broadcast refresh the
 * adapter, the current position and the badge that counts unfinished downloads. A cover image can
 * be animated from a tapped view toward a target point near the floating button.
 */
package com.selsaria.listen.book.fragment;

import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher.Direction;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.UiUtil;
import com.selsaria.listen.book.view.AutoLoadListView;
import com.selsaria.listen.book.view.EmptyView;
import com.selsaria.listen.book.view.FragmentLoadView;

public class BookChapterFragment extends BaseFragment {

	private AudioResult audioResult;
	AudioDesc audioDesc;
	AudioChapter currentChapter;
	AutoLoadListView listView;
	private ChapterAdapter adapter;
	ImageView coverView;
	private ChapterRefreshReceiver chapterRefreshReceiver;
	FragmentLoadView loadView;
	ImageButton floatButton;
	private View leftBadgeLayout;
	private TextView leftBadgeCountText;
	/**
	 * Index of the current chapter in the list. It starts at -1 and is set by updateChapterList
	 * only when a current chapter is known and the list is not empty.
	 */
	int currentPosition = -1;
	/**
	 * End point of the cover animation: targetX is used for the horizontal slide and targetCenterY
	 * for the vertical move.
	 */
	int targetX;
	int targetCenterY;
	private EmptyView emptyView;
	/**
	 * Half of the screen height below the status bar, computed in initViews; both vertical offsets
	 * in the cover animation are measured from it.
	 */
	private int midY;

	/**
	 * Each factory stores its single argument under its own key. initData checks the description
	 * key first.
	 */
	public static BookChapterFragment newInstance(AudioDesc desc) {
		BookChapterFragment fragment = new BookChapterFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("luanch_audio_desc", desc);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static BookChapterFragment newInstance(AudioResult result) {
		BookChapterFragment fragment = new BookChapterFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("luanch_audio_result", result);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chapter, null);
		return view;
	}

	@Override
	protected void initViews() {
		registerChapterRefreshReceiver();
		loadView = (FragmentLoadView) getView().findViewById(R.id.load_view);
		listView = (AutoLoadListView) getView().findViewById(R.id.listview);
		// These four views are looked up on the host activity, not in this fragment's own layout.
		floatButton = (ImageButton) activity
				.findViewById(R.id.button_float_left);
		coverView = (ImageView) activity
				.findViewById(R.id.book_chapter_float_cover);
		leftBadgeLayout = activity.findViewById(R.id.layout_left_badge);
		leftBadgeCountText = (TextView) activity
				.findViewById(R.id.button_left_badge);
		emptyView = (EmptyView) getView().findViewById(R.id.empty_view);
		emptyView.setNoNetwork();

		// The badge starts hidden; updateBadge shows it when unfinished downloads exist.
		leftBadgeLayout.setVisibility(View.GONE);

		// The vertical midpoint below the status bar. For example, a 1920 px screen with a
		// 60 px status bar gives (1920 - 60) / 2 = 930.
		midY = (UiUtil.getScreenHeight(activity) - UiUtil
				.getStatusBarHeight(activity)) / 2;
		adapter = new ChapterAdapter(BookChapterFragment.this);
		listView.setAdapter(adapter);

		listView.setOnBottomListener(new BookChapterLoadMoreListener(
				BookChapterFragment.this));

		listView.setOnTopListener(new PrevPageListener(
				BookChapterFragment.this));

		// Posted to the button's queue, so its centre is read later on the UI thread rather
		// than inside initViews.
		floatButton.post(new FloatButtonCenterTask(BookChapterFragment.this));
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		// If both keys are present, the description wins, because the result is only used when
		// audioDesc is still null.
		if (bundle.containsKey("luanch_audio_desc")) {
			audioDesc = (AudioDesc) bundle.getSerializable("luanch_audio_desc");
		}
		if (bundle.containsKey("luanch_audio_result")) {
			audioResult = (AudioResult) bundle
					.getSerializable("luanch_audio_result");
		}
		if (audioDesc != null) {
			loadChapterData();
		} else if (audioResult != null) {
			// No chapters can load yet; loading waits until the description has been fetched and
			// handed to DescCallbackListener.
			playController.catchAudioDesc(audioResult,
					new DescCallbackListener(BookChapterFragment.this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes from the repository each time the fragment returns, so the badge, list and
		// scroll position reflect changes made elsewhere. Nothing happens before a description
		// exists.
		if (audioDesc != null) {
			playController.refreshAudioDesc(audioDesc);
			updateBadge();
			updateChapterList(null, true);
		}
	};

	@Override
	public void onDestroy() {
		// super removes the base receiver; this call removes the next-audio receiver registered in
		// initViews.
		super.onDestroy();
		LocalBroadcastManager broadcastManager = LocalBroadcastManager
				.getInstance(activity);
		broadcastManager.unregisterReceiver(chapterRefreshReceiver);
	};

	/**
	 * For the book that is playing, it adopts the global current chapter. A non-empty chapter list
	 * is shown at once; an empty one triggers a NEXT fetch with no anchor chapter. For any other
	 * book, the list shows loading while the last chapter listened to is fetched asynchronously.
	 */
	final void loadChapterData() {
		if (ListenApplication.getInstance().currentAudio != null
				&& audioDesc.getId().equals(
						ListenApplication.getInstance().currentAudio.getId())) {
			currentChapter = ListenApplication.getInstance().currentChapter;
			if (audioDesc.getChapters() != null
					&& audioDesc.getChapters().size() > 0) {
				updateChapterList(null, true);
				loadView.hide();
			} else {
				loadAdjacentChapter(Direction.NEXT);
			}
		} else {
			listView.startLoading();
			playController.loadLastListenChapter(audioDesc,
					new ChapterChangeListener(this));
		}
	}

	// 有章节时隐藏空视图，否则显示
	final void updateEmptyView() {
		if (audioDesc != null && audioDesc.getChapters() != null
				&& audioDesc.getChapters().size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Anchors the request on the first chapter in the list, or on null when the list is empty,
	 * whatever the direction. The local currentChapter shadows the field and leaves it unchanged.
	 * Without a description, nothing happens.
	 */
	void loadAdjacentChapter(Direction direction) {
		if (audioDesc != null) {
			listView.startLoading();
			AudioChapter currentChapter = hasChapters() ? (AudioChapter) audioDesc
					.getChapters().get(0) : null;
			playController.loadNeighborChapter(audioDesc, direction,
					new AdjacentChaptersCallback(BookChapterFragment.this, direction,
							currentChapter));
		}
	}

	private boolean hasChapters() {
		return audioDesc.getChapters() != null
				&& audioDesc.getChapters().size() > 0;
	}

	/**
	 * Selects the chapter's row only when the index the repository reports is below the list size;
	 * for example, with 20 chapters, index 19 scrolls and index 20 is ignored.
	 */
	private void scrollToChapter(AudioChapter chapter) {
		if (chapter != null) {
			int position = playController.getChapterIndex(audioDesc, chapter);
			if (hasChapters() && audioDesc.getChapters().size() > position) {
				listView.setSelection(position);
			}
		}
	}

	/**
	 * Runs both translations together for 500 ms with a decelerating curve. Y goes from the tapped
	 * view's offset from midY to the target's offset from midY, and X goes from 0 to
	 * calcSlideDistance. LoadingHideCallback listens to the combined set.
	 */
	public void animateCover(View target) {
		coverView.setVisibility(View.VISIBLE);
		com.nineoldandroids.animation.ObjectAnimator translationY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(coverView,
				"translationY", new float[] { calcTranslationY(target),
						calcTargetTranslationY(target) });
		translationY.setDuration(500L);
		translationY.setInterpolator(new DecelerateInterpolator());

		com.nineoldandroids.animation.ObjectAnimator translationX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(coverView,
				"translationX", new float[] { 0.0F, calcSlideDistance() });
		translationX.setDuration(500L);
		translationX.setInterpolator(new DecelerateInterpolator());

		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.addListener(new LoadingHideCallback(BookChapterFragment.this));
		animatorSet.play(translationX).with(translationY);
		animatorSet.start();
	}

	/**
	 * Distance from a point 30 dp in from the right screen edge to targetX. For example, a width
	 * of 1080 px, with 30 dp = 90 px and targetX = 60, gives 60 - 990 = -930, a slide to the left.
	 */
	private int calcSlideDistance() {
		int center = UiUtil.getScreenWidth(activity) - UiUtil.dpToPx(30);
		return targetX - center;
	}

	/**
	 * Offset of a view's centre from midY; with midY 930 and a centre at 1200, the cover starts
	 * 270 px below the middle.
	 */
	private int calcTranslationY(View v) {
		return getCenterY(v) - midY;
	}

	private int calcTargetTranslationY(View v) {
		return targetCenterY - midY;
	}

	/**
	 * The global visible rect is in screen coordinates. The status bar is subtracted so the value
	 * matches midY, which excludes it too.
	 */
	int getCenterY(View v) {
		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		return rect.centerY() - UiUtil.getStatusBarHeight(activity);
	}

	final int getCenterX(View v) {
		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		return rect.centerX();
	}

	/**
	 * Adopts the global current chapter when this book is the one playing, then recomputes
	 * currentPosition and redraws the list. If scroll is true, it also moves to a chapter. The
	 * list part does nothing until the description has at least one chapter.
	 */
	public void updateChapterList(AudioChapter currentChapter, boolean scroll) {
		if (audioDesc != null) {
			if (ListenApplication.getInstance().currentAudio != null
					&& audioDesc.getId().equals(
							ListenApplication.getInstance().currentAudio.getId())) {
				this.currentChapter = ListenApplication.getInstance().currentChapter;
			}
			if (audioDesc.getChapters() != null
					&& audioDesc.getChapters().size() > 0) {
				if (this.currentChapter != null) {
					currentPosition = playController.getChapterIndex(audioDesc,
							this.currentChapter);
				}
				adapter.notifyDataSetChanged();
				if (scroll) {
					// A non-null argument takes precedence; null falls back to the stored current
					// chapter.
					scrollToChapter(currentChapter == null ? this.currentChapter
							: currentChapter);
				}
			}
		}
	}

	public AudioDesc getAudioDesc() {
		return audioDesc;
	}

	public AudioChapter getAudioChapter() {
		return currentChapter;
	}

	/**
	 * The chapter that plays when the book is played: the current one.
	 */
	public AudioChapter getPlayChapter() {
		return currentChapter;
	}

	/**
	 * The last chapter of the list loaded so far, null when none is loaded.
	 */
	public AudioChapter getLatestChapter() {
		return audioDesc != null && hasChapters() ? (AudioChapter) audioDesc.getChapters().get(
				audioDesc.getChapters().size() - 1) : null;
	}

	/**
	 * Same refresh as onResume, but without repository reload or scrolling, so the user's list
	 * position is kept.
	 */
	public void refreshList() {
		updateBadge();
		updateChapterList(null, false);
	}

	@Override
	public void onAudioChanged(String audioId) {
		super.onAudioChanged(audioId);
		updateBadge();
	}

	/**
	 * Reads the count of unfinished downloads from the repository on each call. Any positive count
	 * is shown as text on the activity's badge; zero or less hides the badge.
	 */
	public void updateBadge() {
		long uncompleteDownloadCount = playController
				.getUnCompleteDownloadCount();
		if (uncompleteDownloadCount > 0) {
			leftBadgeLayout.setVisibility(View.VISIBLE);
			leftBadgeCountText
					.setText(String.valueOf(uncompleteDownloadCount));
		} else {
			leftBadgeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Listens only for the next-audio action; the receiver is removed in this class's onDestroy.
	 */
	private void registerChapterRefreshReceiver() {
		chapterRefreshReceiver = new ChapterRefreshReceiver(
				BookChapterFragment.this);
		LocalBroadcastManager broadcastManager = LocalBroadcastManager
				.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_cast_play_next_audio");
		broadcastManager.registerReceiver(chapterRefreshReceiver, filter);
	}

}
