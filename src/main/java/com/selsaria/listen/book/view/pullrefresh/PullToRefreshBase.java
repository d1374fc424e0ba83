/*
 * Lays out a text header of zero height above a child that the subclass creates and that takes all
 * the remaining height, then grows that header from touch movement. Interception decides when a
 * gesture becomes a pull, and onTouchEvent sizes the header from the finger travel.
 * setRefreshing() fixes the header at full height and calls the package-private onRefreshStarted()
 * hook, which subclasses in this package override to reach their own listener. The package-private
 * refreshing flag is shared with those subclasses and blocks new pulls until onRefreshComplete()
 * clears it.
 */
package com.selsaria.listen.book.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header above a view that refreshes. Dragging down while the view is at its top pulls the
 * header out; letting go once it is fully out starts a refresh, as setRefreshing() does. The
 * refresh lasts until onRefreshComplete().
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

	private static final String PULL = "下拉刷新", RELEASE = "松开刷新", REFRESHING = "正在刷新...";

	private final TextView header;
	private final int headerHeight;
	private final int touchSlop;
	private final V refreshableView;
	private OnRefreshListener<V> onRefreshListener;
	private boolean pullToRefreshEnabled = true;
	private boolean pulling;
	private float downY;
	boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// About 50dp in pixels; it is also the pull distance at which letting go starts a refresh.
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, LayoutParams.MATCH_PARENT, 0);
		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialised and must not rely on them.
		refreshableView = createRefreshableView(context);
		// Height 0 with weight 1 lets the child fill whatever height the header leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract V createRefreshableView(Context context);

	public V getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<V> listener) {
		onRefreshListener = listener;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing() {
		refreshing = true;
		showHeader(headerHeight, REFRESHING);
		onRefreshStarted();
	}

	void onRefreshStarted() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		showHeader(0, PULL);
	}

	private void showHeader(int height, String text) {
		header.getLayoutParams().height = height;
		header.setText(text);
		header.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs, touches go straight to the child, so no second refresh can start
		// from a pull.
		if (!pullToRefreshEnabled || refreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& ev.getY() - downY > touchSlop
				&& !refreshableView.canScrollVertically(-1)) {
			// Only a downward drag beyond the touch slop, while the child cannot scroll further
			// up, becomes a pull; from then on this layout takes the events.
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		// Half the finger travel, floored at 0: a 140px drag gives a 70px header, which passes a
		// 50dp header on a density-1 screen, so the text switches to RELEASE.
		int pull = Math.max(0, (int) (ev.getY() - downY) / 2);
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			showHeader(pull, pull < headerHeight ? PULL : RELEASE);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP
				|| ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			// Cancel is treated like up; letting go short of full height only hides the header.
			if (pull < headerHeight) {
				showHeader(0, PULL);
			} else {
				setRefreshing();
			}
		}
		return true;
	}
}
